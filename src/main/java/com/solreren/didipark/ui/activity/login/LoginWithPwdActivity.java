/*
 * Password login screen: it reads an account number and a password, switches the login button on
 * and off from the input and the agreement checkbox, and sends the login request through
 * LoginController. onCreate inflates the layout, binds the views and installs the listeners, and
 * onLogin validates both fields again before sending anything. On success the callback stores the
 * user data in mConfigDao and opens one of two screens before closing this one. Other clicks open
 * the agreement page, or LoginActivity in one of three modes.
 */
package com.solreren.didipark.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.LoginController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UserEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.mine.MyselfActivity;
import com.solreren.didipark.ui.activity.mysetting.AboutActivity;
import com.solreren.didipark.ui.observer.SmsContent;

/**
 * Password login screen. The login button is enabled both by the agreement checkbox and by the two
 * text watchers, and whichever fired last decides its state; the watchers keep it disabled while
 * the agreement is unchecked.
 */
public class LoginWithPwdActivity extends BaseActivity {
    private String TAG="LoginActivity";
    @Bind(R.id.et_login_account)
    EditText et_login_account;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @Bind(R.id.tv_login_agreement)
    TextView tv_login_agreement;
    @Bind(R.id.tv_loginReviCode)
    TextView tv_loginReviCode;
    @Bind(R.id.login_btnLogin)
    Button login_btnLogin;

    @Bind(R.id.login_agreement)
    CheckBox login_agreement;
    @Bind(R.id.tv_register)
    TextView tv_register;

    LoginController mLoginController;


   SmsContent content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bypwd);
        // Binding has to follow setContentView, because every bound view is a required lookup in
        // the inflated layout.
        ButterKnife.bind(this);
        initTopBarForLeft("登录", R.drawable.btn_back);
        mLoginController=new  LoginController();
        // Opening this screen clears the stored first-start flag.
        mConfigDao.setFirstStart(false);

        init();

        // A checkbox holds one checked-change listener, so this replaces the one ButterKnife.bind
        // attached. Both copy isChecked straight into the button's enabled state, without
        // setLoginButton's length checks or background change.
        login_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                login_btnLogin.setEnabled(isChecked);
            }
        });

    }


    @OnCheckedChanged(R.id.login_agreement)
    public void onCheckedChanged(boolean isChecked){
        login_btnLogin.setEnabled(isChecked);
    }


    @Override
    @OnClick({R.id.iv_main_left,R.id.tv_login_agreement,R.id.login_btnLogin,R.id.tv_loginReviCode,R.id.tv_register,
            R.id.tv_forgetpwd})
    public void onClick(View v) {
        Intent intent;
        // The back icon finishes this screen and the login button calls onLogin; every other
        // branch opens another screen and leaves this one running.
        switch (v.getId()) {
            case R.id.iv_main_left:            //返回
                finish();

                break;
            case R.id.tv_login_agreement:     //服务协议

                intent = new Intent(this, AboutActivity.class);
                intent.putExtra("URL", getString(R.string.AGREEMENT));
                intent.putExtra("title", "服务协议");
                startAnimActivity(intent);

                break;
            case R.id.login_btnLogin:
                onLogin();
                break;

            case R.id.tv_loginReviCode:         //验证码登录
                // The three links below open the same LoginActivity and differ only in the title
                // and the state extra: 0 here, 1 for registering, 2 for recovering the password.
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("title", "登录");
                intent.putExtra("state", 0);
                startAnimActivity(intent);
                break;

            case R.id.tv_register:               //注册
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("title", "注册");
                intent.putExtra("state", 1);
                startAnimActivity(intent);
                break;
            case R.id.tv_forgetpwd:            //找回密码
                intent = new Intent(this, LoginActivity.class);
                intent.putExtra("title","找回密码");
                intent.putExtra("state",2);
                startAnimActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Each field gets a watcher that, after every edit, re-reads the other field and re-evaluates
     * the button, so typing in either one updates it.
     */
    private void init() {
        et_login_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The edited account text is passed untrimmed while the password is trimmed, so
                // spaces typed into the account count toward its 11 characters; the password
                // watcher does the reverse.
                String phoneNumber = s.toString();
                String pwd = et_password.getText().toString().trim();
                setLoginButton(pwd,phoneNumber);
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                String phoneNumber = et_login_account.getText().toString().trim();
                setLoginButton(pwd,phoneNumber);
            }
        });
    }


    /**
     * Password comes first in the arguments. The button is enabled only with at least 4 password
     * characters and at least 11 account characters, for example an 11-digit number plus "abcd",
     * and the agreement checked. The background changes with the enabled state.
     */
    private void setLoginButton(String pwd,String phoneNumber) {
        // Every condition must hold at once. With a 10-character account, or a 3-character
        // password such as "abc", the else branch disables the button whatever the checkbox says.
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 4 && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11
                && login_agreement.isChecked()) {
            login_btnLogin.setEnabled(true);
            login_btnLogin.setBackgroundResource(R.drawable.login_button_style);
        } else {
            login_btnLogin.setEnabled(false);
            login_btnLogin.setBackgroundResource(R.drawable.btn_verify_nor);
        }
    }


    //===============================业务

    public void onLogin(){
        // The checks run in order and show only the first failing message: empty account, account
        // length not exactly 11, empty password. The length is measured on the untrimmed text
        // while the values sent below are trimmed, so an 11-character entry with a leading space
        // passes here and reaches the request as 10 characters.
        if (TextUtils.isEmpty(et_login_account.getText().toString())) {
            showShortToast("请输入手机号!");

        }else if(et_login_account.getText().toString().length()!=11){
            showShortToast("不合法的手机号!");

        } else if (TextUtils.isEmpty(et_password.getText().toString())) {
            showShortToast("密码格式错误");

        } else {

            String mobile = et_login_account.getText().toString().trim();
            String pwd = et_password.getText().toString().trim();

            // The dialog stays up until the callback runs; hideLoadingDialog at its end covers the
            // network-error, rejected and successful paths.
            showLoadingDialog(getString(R.string.loading));
            mLoginController.reqLogin(getString(R.string.LOGINRES), mobile, null, pwd, Constant.SYSCODE, null, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    // A null result is treated as a network failure; any other result is cast to
                    // RetEntity of UserEntity without a type check.
                    if (data == null) {
                        showShortToast(getResources().getString(R.string.common_neterror));

                    } else {
                        RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
                        if (entity.success) {
                            showShortToast("登录成功");

                            //1.保存手机号
                            mConfigDao.setUserphone(et_login_account.getText().toString());
                            //2.保存用户信息
                            mConfigDao.setUserInf(entity.result);
                            //3.获取推荐码

                            mConfigDao.getReferCode();

                            // A first login opens MyinfosActivity and clears the flag.
                            if(mConfigDao.isFirstLogin()){
                                mConfigDao.setFirstLogin(false);
                                // CLEAR_TOP with SINGLE_TOP reuses an instance of the target
                                // already in the task and removes the activities above it, instead
                                // of stacking a new copy.
                                startAnimActivity(new Intent(mContext, MyinfosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

                            }else{
                                // Both branches clear the first-login flag, so every later
                                // successful login goes to MyselfActivity.
                                mConfigDao.setFirstLogin(false);
                                startAnimActivity(new Intent(mContext, MyselfActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));

                            }
                            finish();

                        } else {
                           // On a rejected login only the first exception message in the response
                           // is shown.
                           showShortToast(entity.exceptions.get(0).message);
                        }

                    }
                    hideLoadingDialog();

                }
            });

        }

    }





    @Override
    public void onBackPressed() {
        // finish runs after the default back handling.
        super.onBackPressed();
        finish();

    }


    @Override
    protected void onDestroy() {
        // References are dropped before the base class's own teardown runs.
        content=null;
        mLoginController = null;
        super.onDestroy();

    }
}
