/*
 * Phone-number and SMS-code login screen, which also handles sign-up and a reset-password flow.
 * Text watchers enable the verify and login buttons as the user types. verify asks LoginController
 * for a code; on success it starts a 60-second countdown, registers SmsContent to watch the SMS
 * provider and fill et_password, and records whether the server wants a referral code or a
 * password. onLogin validates the input and then either logs in directly with the code
 * (loginWithOutPwd) or checks the code and hands off to SettingPwdActivity. isNeedPwd and state
 * decide which path runs, so verify is expected to run before onLogin.
 */
package com.solreren.didipark.ui.activity.login;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.ui.activity.mine.MyselfActivity;
import com.solreren.didipark.ui.activity.mysetting.AboutActivity;
import com.solreren.didipark.ui.observer.SmsContent;
import com.solreren.didipark.util.CLog;

public class LoginActivity extends BaseActivity {

	private String TAG = "LoginActivity";
	@Bind(R.id.mBtnVerify)
	Button mBtnVerify;// 验证码

	@Bind(R.id.et_login_account)
	EditText et_login_account;// 手机号输入框

	@Bind(R.id.et_password)
	EditText et_password;// 手机验证码输入框
	@Bind(R.id.login_agreement)
	CheckBox login_agreement;
	@Bind(R.id.login_btnLogin)
	Button login_btnLogin;
	@Bind(R.id.tv_login_agreement)
	TextView tv_login_agreement;

	/**
	 * Runs for 60 seconds, ticking once per second; it is started only after the server confirms
	 * that the SMS was sent.
	 */
	TimeCountUtil timeCountUtil;// 发送验证码倒计时引用
	LoginController mLoginController;
	/**
	 * Set together with resolver only when a code is sent successfully. onDestroy uses a non-null
	 * value here to know that an observer must be unregistered.
	 */
	SmsContent content;// 短信数据库监听广播的实例引用
	ContentResolver resolver;
	/**
	 * 0 is code login, 1 registration and 2 the forgot-password flow: for 2 only, verify sends
	 * forgetPwd "1" and onLogin forces the password path.
	 */
	private int state = 0;// 是否是忘记密码
	
	@Bind(R.id.referCode)EditText referCode;//邀请码
	/**
	 * Starts as "0" and is replaced by the server's value in verify. If no code is ever requested,
	 * onLogin takes the direct code-login path unless state is 2.
	 */
	private String isNeedPwd = "0";//登录是否需要密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		// The screen title comes from the launching Intent's "title" extra.
		initTopBarForLeft(getIntent().getStringExtra("title"),
				R.drawable.btn_back);
		state = getIntent().getIntExtra("state", 0);
		mLoginController = new LoginController();

		mConfigDao.setFirstStart(false);

		init();
		
		// A CompoundButton holds one change listener, so this replaces the one attached by
		// ButterKnife.bind above. Both enable login from the checkbox state alone.
		login_agreement
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						login_btnLogin.setEnabled(isChecked);
					}
				});
		
		

	}
	
	@OnCheckedChanged(R.id.login_agreement)
	public void onCheckedChanged(boolean isChecked){
		login_btnLogin.setEnabled(isChecked);
	}

	/**
	 * The three ids match those wired in the ViewBinder. Clicks on any other view fall to the
	 * default case and do nothing.
	 */
	@OnClick({ R.id.iv_main_left,R.id.tv_login_agreement, R.id.login_btnLogin })
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_main_left:// 返回键
			finish();
			break;

		case R.id.tv_login_agreement:// 服务协议
			Intent intent = new Intent(this, AboutActivity.class);
			// Opens the agreement page at the URL stored in the AGREEMENT string resource.
			intent.putExtra("URL", getString(R.string.AGREEMENT));
			intent.putExtra("title", "服务协议");
			startAnimActivity(intent);
			break;

		case R.id.login_btnLogin:
			onLogin();
			break;

		default:
			break;
		}

	}

	/**
	 * finish() runs in every branch. ContainerActivity is started first only when neither
	 * MyselfActivity nor ContainerActivity is tracked by taskManager.
	 */
	private void isFirstLogin() {
		// 登录直接进入个人中心
		if (!taskManager.containsName(MyselfActivity.class.getSimpleName())) {
			if (taskManager.containsName(ContainerActivity.class
					.getSimpleName())) {
				finish();
			} else {
				startAnimActivity(ContainerActivity.class);

			}
		}
		finish();
	}

	private void init() {
		timeCountUtil = new TimeCountUtil(60000, 1000);

		et_login_account.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String phoneNumber = s.toString();

				// Below 11 characters the verify button is disabled. Here the login button only
				// gets its idle background; its enabled state is left to the code watcher and the
				// checkbox.
				if (TextUtils.isEmpty(phoneNumber)
						|| phoneNumber.length() < 11) {
					mBtnVerify.setEnabled(false);
					mBtnVerify.setTextColor(getResources().getColor(
							R.color.black_light));
					mBtnVerify.setBackgroundResource(R.drawable.btn_verify_nor);

					login_btnLogin
							.setBackgroundResource(R.drawable.btn_verify_nor);

				} else {// 手机号码满足条件，判断验证码是否合法

					String pwd = et_password.getText().toString().trim();

					mBtnVerify.setEnabled(true);
					mBtnVerify.setTextColor(getResources().getColor(
							R.color.white));
					mBtnVerify
							.setBackgroundResource(R.drawable.login_button_style);

					// Example: phone "13800000000" (11 chars), code "1234" and the agreement
					// checked will enable login. With the agreement unchecked, the button is left
					// as it was.
					if (!TextUtils.isEmpty(pwd) && pwd.length() >= 4 && login_agreement.isChecked()) {
						login_btnLogin.setEnabled(true);
						login_btnLogin
								.setBackgroundResource(R.drawable.login_button_style);
					}
				}
			}
		});

		et_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String pwd = s.toString();
				String phoneNumber = et_login_account.getText().toString()
						.trim();

				// Login is enabled only when the code has at least 4 characters and the phone
				// number at least 11, and the agreement is checked.
				if (TextUtils.isEmpty(pwd) || pwd.length() < 4) {

					login_btnLogin.setEnabled(false);
					login_btnLogin.setBackgroundResource(R.drawable.btn_verify_nor);

				} else {// 验证码满足条件

					if (TextUtils.isEmpty(phoneNumber)
							|| phoneNumber.length() < 11) {// 手机号码不完善不能登录
						login_btnLogin.setEnabled(false);
						login_btnLogin.setBackgroundResource(R.drawable.btn_verify_nor);
					} else if (login_agreement.isChecked()) {// 手机号码验证码均成立，则可登录
						login_btnLogin.setEnabled(true);
						login_btnLogin
								.setBackgroundResource(R.drawable.login_button_style);
					}
				}

			}
		});
	}

	/**
	 * 发送验证码请求
	 * 
	 * @param view
	 */
	public void verify(View view) {

		String phone = et_login_account.getText().toString();

		// Requires exactly 11 characters, while the watchers accept 11 or more. A 12-digit entry
		// therefore enables the verify button but is rejected here with a toast.
		if (TextUtils.isEmpty(phone) || phone.length() != 11) {
			showShortToast("手机号输入错误,请重新输入");
			return;
		}
		showLoadingDialog("正在请求验证码,请稍候...");

		String forgetPwd;
		// A non-null forgetPwd is sent only for state 2; the other states send null.
		if (state != 2) {
			forgetPwd = null;
		} else {
			forgetPwd = "1";
		}
	
		mLoginController.reqValid(getString(R.string.RESVALIDCODE), phone,
				forgetPwd, new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						
						// A null result is treated as a network failure.
						if (data == null) {
						
							showShortToast(getResources().getString(
									R.string.common_neterror));
						} else {
							RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
							if (entity.success) {
								
								showShortToast("验证码已经发送,请注意查收");
								// The request can succeed while isSuccess is something other than
								// "0". That case shows the "resend" branch below without starting
								// the countdown.
								if ("0".equals(entity.result.isSuccess)) {

									CLog.d(TAG, "server已发送短信....");
									mBtnVerify.setEnabled(false);
									timeCountUtil.start();

									content = new SmsContent(
											LoginActivity.this, new Handler(),
											et_password);
									resolver = getContentResolver();
									resolver.registerContentObserver(
											Uri.parse("content://sms/"), true,
											content);
									
									// A value of "1" shows the referral code field; any other
									// value hides it.
									if (entity.result.isNeedRefer.equals("1")) {
										referCode.setVisibility(View.VISIBLE);
									}else{
										referCode.setVisibility(View.GONE);
									}
									isNeedPwd = entity.result.isNeedPwd;

								} else {

									showShortToast("请重新发送");
									mBtnVerify.setEnabled(true);
									mBtnVerify.setClickable(true);
									mBtnVerify.setText("重新获取\n验证码");

								}

							} else {
								// Only the first server exception message is shown.
								showShortToast(entity.exceptions.get(0).message);
							}

						}
						// Runs after every outcome, including a null result, so the loading dialog
						// opened above is always closed.
						hideLoadingDialog();
					}
				});

	}

	/**
	 * 登录
	 */
	public void onLogin() {

		if (TextUtils.isEmpty(et_login_account.getText().toString())) {
			showShortToast("请输入手机号!");
		} else if (et_login_account.getText().toString().length() != 11) {// 手机号为11位
			showShortToast("不合法的手机号!");
		} else if (TextUtils.isEmpty(et_password.getText().toString())) {
			showShortToast("请输入验证码!");
		} else {
			
			String mobile = et_login_account.getText().toString().trim();
			String validCode = et_password.getText().toString().trim();
			// The referral code is sent exactly as typed, not trimmed, and may be empty.
			String mReferCode = referCode.getText().toString();
			
			//判断登录是否需要密码
			if(state == 2){
				isNeedPwd = "1";//忘记密码时强制需要密码
			}
			// "0" logs in straight away with the SMS code. Any other value, including the value
			// forced by state 2, first checks the code and then opens password setup.
			if(isNeedPwd.equals("0")){
				
				
				loginWithOutPwd(mobile, validCode,mReferCode);
			
			}else{
				
				checkValidCode(mobile, validCode,mReferCode);
			
			}
		}
	}

	/**
	 * 检查验证码是否合理
	 * 
	 * @param mobile
	 * @param validCode
	 * @param mReferCode
	 */
	private void checkValidCode(final String mobile,final String validCode,
			final String mReferCode) {
		showLoadingDialog(getString(R.string.loading));
		// Only checks the code with the server. The actual login and password setting happen in
		// SettingPwdActivity.
		mLoginController.checkValidCode(getString(R.string.FSCHECKVALIDCODE), 
				mobile, validCode, new SimpleCallback() {
					
					@Override
					public void onCallback(Object data) {
						if (data == null) {
							
							showShortToast(getString(R.string.common_neterror));
							
						}else{
							RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
							if (entity.success) {
								
								// Argument order (validCode, mobile) matches loginWithPwd's
								// parameters, not this method's.
								loginWithPwd(validCode,mobile,mReferCode);
								
							}else {
								showShortToast(entity.exceptions.get(0).message);
							}
						}
						hideLoadingDialog();
					}
				});
	}

	
	/**
	 * 用户无需密码直接用验证码登录
	 * 
	 * @param mobile 用户登录手机号码
	 * @param validCode 验证码
	 * @param mReferCode 邀请码
	 */
	private void loginWithOutPwd(final String mobile, final String validCode,final String mReferCode) {
		showLoadingDialog(getString(R.string.loading));
		// Passes null for the password and Constant.SYSCODE as the system code, since this path
		// logs in with the SMS code alone.
		mLoginController.reqLogin(getString(R.string.LOGINRES), mobile,
				validCode, null, Constant.SYSCODE ,mReferCode, new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						if (data == null) {
							showShortToast(getResources().getString(
									R.string.common_neterror));
						} else {
							RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
							

							if (entity.success) {

								// Saves the untrimmed field text, not the trimmed mobile passed to
								// the request.
								mConfigDao.setUserphone(et_login_account
										.getText().toString());
								mConfigDao.setUserInf(entity.result);

								// The first successful login goes to MyinfosActivity, later ones
								// go to MyselfActivity. Both branches clear the first-login flag.
								if (mConfigDao.isFirstLogin()) {
									mConfigDao.setFirstLogin(false);
									startAnimActivity(new Intent(mContext,
											MyinfosActivity.class).addFlags(
											Intent.FLAG_ACTIVITY_SINGLE_TOP | 
												Intent.FLAG_ACTIVITY_CLEAR_TOP));
									
								} else {
									mConfigDao.setFirstLogin(false);
									
									startAnimActivity(new Intent(mContext,
											MyselfActivity.class).addFlags(
											Intent.FLAG_ACTIVITY_SINGLE_TOP | 
											Intent.FLAG_ACTIVITY_CLEAR_TOP));

								}
								
								// Removes the tracked "LoginWithPwdActivity" before this screen
								// finishes, so both screens close together.
								closeAcitcity();
								LoginActivity.this.finish();
								
							} else {
								showShortToast(entity.getErrorMsg());
							}
							

						}
						hideLoadingDialog();
					}
				});
	}

	/**
	 * 用户需要输入登录密码方式登录
	 * @param validCode 
	 * @param mobile 
	 * @param mReferCode 
	 */
	private void loginWithPwd(String validCode, String mobile, String mReferCode) {
		
		// This screen stays open here. The code, phone and referral code are passed along, and
		// loginSetPwd true marks the call as coming from login.
		Intent intent = new Intent(mContext, SettingPwdActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | 
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.putExtra("validCode", validCode);
		intent.putExtra("mobile", mobile);
		intent.putExtra("mReferCode", mReferCode);
		intent.putExtra("loginSetPwd", true);
		startAnimActivity(intent);
		
	}

	/**
	 * 关闭taskmanager中的LoginWithPwdActivity
	 */
	private void closeAcitcity() {
		if (taskManager.containsName("LoginWithPwdActivity")) {
			taskManager
					.removeActivity("LoginWithPwdActivity");
		}
	}

	@Override
	protected void onDestroy() {
		// content is non-null only after a successful verify. resolver was assigned in the same
		// step, so it is set whenever this branch runs.
		if (content != null) {

			resolver.unregisterContentObserver(content);
		}
		
		resolver = null;
		content = null;
		timeCountUtil = null;
		mLoginController = null;

		super.onDestroy();
	}

	class TimeCountUtil extends CountDownTimer {
		public TimeCountUtil(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			mBtnVerify.setClickable(false);
			// Integer division truncates the time, so 59400 ms left shows as "(59)重发".
			mBtnVerify.setText("(" + millisUntilFinished / 1000 + ")" + "重发");

			Spannable span = new SpannableString(mBtnVerify.getText()
					.toString());

			mBtnVerify.setTextColor(getResources()
					.getColor(R.color.black_light));
			mBtnVerify.setBackgroundResource(R.drawable.btn_verify_nor);

			mBtnVerify.setText(span);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the state the verify button had before the countdown, so the user can
			// request a new code.
			mBtnVerify.setText("重新获取\n验证码");
			mBtnVerify.setEnabled(true);
			mBtnVerify.setClickable(true);

			mBtnVerify.setTextColor(getResources().getColor(R.color.white));
			mBtnVerify.setBackgroundResource(R.drawable.login_button_style);

		}
	}
}
