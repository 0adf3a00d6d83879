/*
 * Shows the user's profile page: a menu list, a header with phone number, nickname and avatar, and
 * either a login button or a logout button. onCreate loads the layout and binds the views, then
 * init fills the list and chooses which button to show from the stored user id. onStart refreshes
 * the header each time the screen becomes visible. The stored user id is compared with a fixed
 * literal to tell a guest from a signed-in user. Logout deletes the cached bitmaps and wipes the
 * stored configuration, but keeps the advert settings.
 */
package com.solreren.didipark.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solreren.didipark.R;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.MySelfController;
import com.solreren.didipark.controller.PictureController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didipark.ui.activity.login.MyinfosActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessagesActivity;
import com.solreren.didipark.ui.activity.mine.wallet.BalanceinquiryActivity;
import com.solreren.didipark.ui.activity.mysetting.AboutActivity;
import com.solreren.didipark.ui.activity.mysetting.MySettingActivity;
import com.solreren.didipark.ui.adapter.MySelfAdapter;
import com.solreren.didipark.ui.gui.CircleImageView;
import com.solreren.didipark.util.AttPathUtils;
import com.solreren.didipark.util.BitmapUtils;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.DataCleanManager;

import java.io.File;

public class MyselfActivity extends BaseActivity {

	@Bind(R.id.login_btnLogin)
	Button login_btnLogin;

	@Bind(R.id.myselfinfo_rl)
	RelativeLayout myselfinfo_rl;

	@Bind(R.id.myself_lv)
	ListView myself_lv;

	@Bind(R.id.myself_setting_exitload)
	Button myself_setting_exitload;
	/**
	 * Shared by the two menu cases that open AboutActivity, and set to null in onDestroy.
	 */
	Intent intent;

	@Bind(R.id.myself_name)
	TextView myself_name;
	@Bind(R.id.myself_login)
	TextView myself_login;
	@Bind(R.id.myself_icon_round)
	CircleImageView myself_icon_round;

	MySelfController mySelfController;
	PictureController pictureController;
	private String TAG = "MyselfActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself);
		initTopBarForBoth(getString(R.string.app_name), R.drawable.btn_back,
				null, R.drawable.btn_more);
		// Must run before init, because init uses myself_lv and both buttons, which are null until
		// binding fills them.
		ButterKnife.bind(this);

		mySelfController = new MySelfController();

		pictureController = new PictureController();
		init();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs in onStart rather than onCreate, so the header picks up a login or profile edit
		// made in a screen opened from here.
		getMessage();
	}

	private void init() {
		MySelfAdapter Myadapter = new MySelfAdapter(getResources()
				.getStringArray(R.array.myselfItems), Constant.MYSELFIMGS);
		myself_lv.setAdapter(Myadapter);

		// 如果为游客，显示登录按钮，否则显示退出登录
		if ("9999999999".equals(mConfigDao.getUserId())) {
			myself_setting_exitload.setVisibility(View.GONE);
			login_btnLogin.setVisibility(View.VISIBLE);
		} else {
			myself_setting_exitload.setVisibility(View.VISIBLE);
			login_btnLogin.setVisibility(View.GONE);
		}

	}

	private void getMessage() {

		 // The guest branch sets only the login text and the avatar, so myself_name keeps the text
		 // from the layout.
		 if (mConfigDao.getUserId().equals( "9999999999")) {
			 myself_login.setText("请登录");
			 myself_icon_round.setImageResource(R.drawable.default_avatar_big);
		 } else {

			 String userPhone = mConfigDao.getUserphone();
			 myself_login.setText(userPhone);
			 // A stored nickname equal to the literal 未设置 is shown as the generic label instead of
			 // the stored value.
			 if(mConfigDao.getUserNickName().equals("未设置")){
				 myself_name.setText("名字");

			 }else{
				 myself_name.setText(mConfigDao.getUserNickName());

			 }
			 // Avatar order: a non-empty local file path wins, then a non-empty network URL (using
			 // a cached bitmap if there is one), and otherwise the default avatar is set as both
			 // the default and the error image.
			 String localUrl = mConfigDao.getLocalUrl();
			 String netPictureUrl = mConfigDao.getNetPictureUrl();
			 CLog.d(TAG, "localUrl:"+localUrl+"netPictureUrl:"+netPictureUrl);
			
			 if(!TextUtils.isEmpty(localUrl)) {
				 Bitmap bm =  BitmapUtils.readBitmapFromFile(localUrl);
				 myself_icon_round.setImageBitmap(bm);
			 }else if (!TextUtils.isEmpty(netPictureUrl)) {
				 // If the cache holds this URL's bitmap, it is set after setImageUrl, so it is the
				 // last image applied to the view; an exception from either call falls back to the
				 // default avatar.
				 Bitmap bm = pictureController.getLocCache(netPictureUrl);
				 if (bm!=null) {
					 try {
						 myself_icon_round.setImageUrl(
								netPictureUrl,
								ImageDownloader.getInstance()
										.getImageLoader());
						 myself_icon_round.setImageBitmap(bm);
					} catch (Exception e) {
						e.printStackTrace();
						myself_icon_round.setImageResource(R.drawable.default_avatar_big);
					}
				} else {
					// With no cached copy, the default avatar is set first and then the URL is
					// handed to the shared image loader.
					myself_icon_round.setDefaultImageResId(R.drawable.default_avatar_big);
					myself_icon_round.setImageUrl(
							netPictureUrl,
							ImageDownloader.getInstance()
									.getImageLoader());
				}
			}
			else {
				 // Both stored paths are empty here, so the same default resource is set for the
				 // default image and the error image before setImageUrl is called.
				 myself_icon_round.setDefaultImageResId(R.drawable.default_avatar_big);
				 myself_icon_round.setErrorImageResId(R.drawable.default_avatar_big);
				 myself_icon_round.setImageUrl(
						 netPictureUrl,
						 ImageDownloader.getInstance()
								 .getImageLoader());

			}

		}
	}

	@OnItemClick(R.id.myself_lv)
	public void onItemClick(int position) {

		// Positions follow the order of R.array.myselfItems. Rows 0 and 1 open only when
		// checkLogin returns true, rows 2 and 3 open without a check, and any position above 5
		// does nothing.
		switch (position) {

		case 0:
			// 停车信息
			if (checkLogin()) {
				startAnimActivity(ParkMessagesActivity.class);
			}
			break;
		case 1:
			// 我的钱包
			if (checkLogin()) {
				startAnimActivity(BalanceinquiryActivity.class);
            }
			break;

		case 2:
			// 意见反馈
			startAnimActivity(FeedbackActivity.class);
			break;
		case 3:
			// 分享有礼
			startAnimActivity(SharedActivity.class);
			break;
		case 4:
			// 帮助指南
			intent = new Intent(this, AboutActivity.class);
			// AboutActivity gets the page address in the URL extra; row 5 below passes no title
			// extra.
			intent.putExtra("URL", getString(R.string.GETHELPINFO));
			intent.putExtra("title", "帮助指南");
			startAnimActivity(intent);
			break;
		case 5:
			// 关于
			intent = new Intent(this, AboutActivity.class);
			intent.putExtra("URL", getString(R.string.ABOUTUE));
			startAnimActivity(intent);
			break;
		}

	}

	@Override
	@OnClick({ R.id.login_btnLogin, R.id.iv_main_left, R.id.iv_main_right,
			R.id.myself_setting_exitload, R.id.myselfinfo_rl })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_left:
			finish();
			break;
		case R.id.iv_main_right:
			startAnimActivity(MySettingActivity.class);
			break;
		case R.id.login_btnLogin:
			// Called only for what it does; its boolean result is ignored here.
			checkLogin();
			break;
		case R.id.myself_setting_exitload:
			reqLogout();
			break;
		case R.id.myselfinfo_rl:
			onlogin();
			break;
		}
	}

	private void onlogin() {
		String userId = mConfigDao.getUserId();
		CLog.d(TAG, userId);
		// Calling equals on the stored id means getUserId must not return null.
		if (userId.equals("9999999999")) {
			startAnimActivity(LoginWithPwdActivity.class);
		} else {
			startAnimActivity(MyinfosActivity.class);
		}
	}

	/**
	 * Order matters: the cache is cleared first, the advert settings are read before removeAll
	 * wipes them, and afterwards they are written back together with both first-start flags set to
	 * false.
	 */
	private void reqLogout() {

		clearCache();
		boolean isShowAdvert = mConfigDao.getIsShowAdvert();
		String advertisePath = mConfigDao.getAdvertisePath();
		mConfigDao.removeAll();
		// Set to false after the wipe, so a logout does not bring back the first-start flows.
		mConfigDao.setFirstStart(false);
		mConfigDao.setFirstMask(false);
		mConfigDao.setIsShowAdvert(isShowAdvert);
		mConfigDao.setAdvertisePath(advertisePath);

		myself_setting_exitload.setVisibility(View.GONE);
		login_btnLogin.setVisibility(View.VISIBLE);

		// The string key must match the one this activity is registered under in taskManager.
		taskManager.removeActivity("MyselfActivity");
		startAnimActivity(LoginWithPwdActivity.class);
		finish();
	}


	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// "0.0b" is what getCacheFileSize returns for an empty folder: 0 bytes, floor(0.0)/10,
		// then "b". The same toast text is shown in every branch, whatever delAllFile returns.
		if (getCacheFileSize().equals("0.0b")) {
			showShortToast("清除成功");
		} else {
			boolean flag = DataCleanManager.delAllFile(AttPathUtils
					.getInternalDir().getAbsoluteFile().getAbsolutePath()
					+ File.separator + "bitmap");
			if (flag) {
				showShortToast("清除成功");
			} else {
				showShortToast("清除成功");
			}

		}
	}

	/**
	 * 获取缓存大小
	 */
	private String getCacheFileSize() {
		// The measured folder is the "bitmap" subfolder of the internal directory, the same path
		// clearCache deletes from.
		String FilePath = AttPathUtils.getInternalDir().getAbsoluteFile()
				.getAbsolutePath();
		final String infoDirPath = FilePath + File.separator + "bitmap";
		File file = new File(infoDirPath);
		String cacheSize = "";
		long fileSize = DataCleanManager.getFolderSize(file);

		// Each size is floored to one decimal. For example, 1,572,864 bytes becomes 1536 KB, then
		// 1.5, giving "1.5M". 1,600 bytes becomes 1.5625, floored to "1.5Kb". The tests are
		// strict, so exactly 1024 bytes gives "1024.0b".
		if (fileSize > 1024 * 1024) {
			float temp = ((float) fileSize) / 1024;
			temp = temp / 1024;
			cacheSize = (Math.floor(10.0 * temp) / 10) + "M";
		} else if (fileSize > 1024) {
			float temp = (float) fileSize;
			temp = temp / 1024;
			cacheSize = (Math.floor(10.0 * temp) / 10) + "Kb";
		} else {
			float temp = (float) fileSize;
			cacheSize = (Math.floor(10.0 * temp) / 10) + "b";
		}

		return cacheSize;
	}

	@Override
	public void onDestroy() {
		// References are cleared before super.onDestroy.
		mySelfController = null;
		pictureController = null;
		intent = null;
		super.onDestroy();
	}
}
