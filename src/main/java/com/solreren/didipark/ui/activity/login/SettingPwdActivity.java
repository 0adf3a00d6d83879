/*
 * Lets the user enter and confirm a password after receiving a verification code, then either logs
 * in with that password or updates the stored password, depending on the loginSetPwd extra.
 * onCreate reads the mobile, code and referral extras, binds the views and adds text watchers that
 * enable the submit button only while both fields hold at least four characters. A submit click
 * runs submitWithPwd, which validates the entries and calls loginWithPwd or updatePwd. In the
 * login flow the back arrow opens a dialog that can log in with the code alone, and successful
 * logins save the user through mConfigDao and route by its first-login flag.
 */
package com.solreren.didipark.ui.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.LoginController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UserEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.mine.MyselfActivity;

public class SettingPwdActivity extends BaseActivity {
    @Bind(R.id.btn_)
    Button btn_;
    @Bind(R.id.et_repwd)
    EditText et_repwd;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.iv_main_left)
    ImageView iv_main_left;
    /**
     * The verification code, phone number and referral code come from the launching intent and are
     * sent unchanged with every login or update request.
     */
    String validCode;
    String mobile;
    String mReferCode;
    /**
     * True when this screen is reached from the login flow: submit logs in with the new password
     * and back offers a code-only login. False, which is the default when the extra is absent,
     * means submit only updates the password.
     */
    boolean loginSetPwd;

    LoginController mLoginController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd);
        // Binding must follow setContentView, because the views must already exist, and must come
        // before init and the listener below, which use the bound fields.
        ButterKnife.bind(this);
        initTopBarForLeft("设置密码",R.drawable.btn_back);
        validCode = getIntent().getStringExtra("validCode");
        mobile = getIntent().getStringExtra("mobile");
        mReferCode = getIntent().getStringExtra("mReferCode");
        loginSetPwd = getIntent().getBooleanExtra("loginSetPwd",false);
        mLoginController = new LoginController();
        init();

        iv_main_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loginSetPwd){
                    showDialog();
                }else{
                    finish();
                }
            }
        });
    }

    private void init() {
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The edited field is read untrimmed while the other field is trimmed, so "abc "
                // in this field counts as four characters and can enable the button.
                String pwd = s.toString();
                String repwd = et_repwd.getText().toString().trim();
                setLoginButton(repwd, pwd);
            }
        });
        et_repwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String repwd = s.toString();
                String pwd = et_pwd.getText().toString().trim();
                setLoginButton(repwd, pwd);
            }
        });
    }

    /**
     * Both arguments are checked the same way, so the order in which the watchers pass them makes
     * no difference. For example, "abc" and "abcd" have lengths 3 and 4, so the button is disabled
     * with the normal background, while "abcd" and "wxyz" enable it with the login style. Whether
     * the two entries are equal is checked in submitWithPwd, not here.
     */
    private void setLoginButton(String pwd, String repwd) {

        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 4 && !TextUtils.isEmpty(repwd) && repwd.length() >= 4) {
            btn_.setEnabled(true);
            btn_.setBackgroundResource(R.drawable.login_button_style);
        } else {
            btn_.setEnabled(false);
            btn_.setBackgroundResource(R.drawable.btn_verify_nor);
        }
    }

    @OnClick(R.id.btn_)
    public void onMyClick(View v){
        // Only the submit button id is handled; a click from any other view id does nothing.
        switch (v.getId()){
            case R.id.btn_:
                submitWithPwd();
                break;
        }
    }

    /**
     * 创建密码
     */
    private void submitWithPwd() {
        String pwd = et_pwd.getText().toString().trim();
        String repwd = et_repwd.getText().toString().trim();
        // Both fields are trimmed before they are compared, so "1234 " and "1234" match. "1234"
        // and "1235" do not match, which shows a toast and clears both fields so the user types
        // them again.
        if (TextUtils.isEmpty(pwd)) {
            showShortToast("输入密码不能为空");
        } else if(TextUtils.isEmpty(repwd)){
            showShortToast("确认密码不能为空");
        }else if(!pwd.equals(repwd)){
            showShortToast("两次密码输入不一致,请重新填写");
            et_pwd.setText("");
            et_repwd.setText("");
            et_pwd.setFocusable(true);
        }else {
            // Only after the two entries match does loginSetPwd choose between a login request
            // that carries the password and a password update.
            if(loginSetPwd){
                loginWithPwd(mobile,validCode,mReferCode,pwd);
            }else{
                updatePwd(pwd);
            }
        }
    }


    /**
     * 不设置密码，直接用验证码登录
     */
    private void loginWithOutPwd(String mobile,final String validCode,String mReferCode) {
        showLoadingDialog(getString(R.string.loading));
        // The null password makes this a login by verification code only, and a null data object
        // is treated as a network error. On success the phone and the returned user are stored,
        // the login screens are closed and this activity finishes.
        mLoginController.reqLogin(getString(R.string.LOGINRES),mobile, validCode, null, Constant.SYSCODE, mReferCode, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getResources().getString(R.string.common_neterror));
                } else {
                    RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
                    if (entity.success) {
                        mConfigDao.setUserphone(mobile);
                        mConfigDao.setUserInf(entity.result);
                        // First login clears the flag and goes to MyinfosActivity; otherwise
                        // MyselfActivity opens.
                        if(mConfigDao.isFirstLogin()){
                            mConfigDao.setFirstLogin(false);
                            // CLEAR_TOP together with SINGLE_TOP brings an existing instance of
                            // the target forward to receive the intent and clears the activities
                            // stacked above it, instead of starting a duplicate.
                            startAnimActivity(new Intent(mContext, MyinfosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }else {
                            mConfigDao.setFirstLogin(false);
                            startAnimActivity(new Intent(mContext, MyselfActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        closeAcitcity();
                        finish();
                    } else {
                        showShortToast(entity.getErrorMsg());
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    private void loginWithPwd(String mobile,String validCode,String mReferCode,String pwd) {
        // Handles the result the same way as loginWithOutPwd; the difference is that the request
        // includes the confirmed password.
        mLoginController.reqLogin(getString(R.string.LOGINRES),mobile, validCode, pwd, Constant.SYSCODE, mReferCode, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getResources().getString(R.string.common_neterror));
                } else {
                    RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
                    if (entity.success) {
                        mConfigDao.setUserphone(mobile);
                        mConfigDao.setUserInf(entity.result);
                        // The first-login flag is cleared in both branches, so only the first
                        // successful login with a fresh config reaches MyinfosActivity.
                        if(mConfigDao.isFirstLogin()){
                            mConfigDao.setFirstLogin(false);
                            startAnimActivity(new Intent(mContext, MyinfosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }else {
                            mConfigDao.setFirstLogin(false);
                            startAnimActivity(new Intent(mContext, MyselfActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                        closeAcitcity();
                        finish();
                    } else {
                        showShortToast(entity.getErrorMsg());
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    /**
     * 修改密码
     *
     * @param pwd
     */
    private void updatePwd(String pwd) {
        showLoadingDialog(getString(R.string.loading));
        // Sends the phone, code and new password to the password-update endpoint. On success, the
        // first-login flag picks MyinfosActivity, with a success toast and the login screens
        // closed, or MyselfActivity otherwise; here the flag is read but not cleared. On failure
        // the message of the first exception is shown.
        mLoginController.updatePwd(getString(R.string.FSUPDATEPASSWORD),mobile, validCode, pwd, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<UserEntity> retEntity = (RetEntity<UserEntity>) data;
                    if (retEntity.success) {
                        if(mConfigDao.isFirstLogin()){
                            showShortToast("登录成功");
                            startAnimActivity(new Intent(mContext,MyinfosActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            closeAcitcity();
                        }else{
                            startAnimActivity(new Intent(mContext,MyselfActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    } else {
                        showShortToast(retEntity.exceptions.get(0).message);
                    }
                }
                // The loading dialog is hidden on every path, including the network-error path.
                hideLoadingDialog();
            }
        });

    }
    /**
     * Offers three choices. Confirm skips the password and logs in with the verification code
     * alone, cancel only closes the dialog and stays on this screen, and exit closes the login
     * screens and finishes this activity without logging in.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("退出设置");
        builder.setMessage("确定不设置密码吗?");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        loginWithOutPwd(mobile,validCode, mReferCode);
                    }
                });
        builder.setNeutralButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("退出",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        closeAcitcity();
                        finish();
                    }
                });
        builder.show();
    }

    /**
     * Removes each login screen registered in taskManager under these names; a name that is not
     * registered is skipped.
     */
    private void closeAcitcity(){
        if(taskManager.containsName("LoginWithPwdActivity")){
            taskManager.removeActivity("LoginWithPwdActivity");
        }
        if(taskManager.containsName("LoginActivity")){
            taskManager.removeActivity("LoginActivity");
        }
    }
}
