/*
 * A shared base for the app's screens. onCreate fetches the ConfigDao and task-manager singletons
 * and registers the screen; onDestroy dismisses the loading dialog and unregisters it, so
 * subclasses must call through to both. It also holds the title-bar setup, a reused toast, one
 * lazily made loading dialog, a login gate and slide-in navigation, and it reports resume and
 * pause to the analytics agent.
 */
package com.solreren.didipark.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solreren.didipark.R;
import com.solreren.didipark.core.task.ActivityTaskManager;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didipark.ui.gui.AiParkProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for screens. Each open screen is known to the task manager by its simple class name, so
 * another screen can ask for it or close it. The subclass sets its own content view; the title
 * bar setters then fill the bar that the layout holds. Nested POI listeners extend this class
 * only for its helpers, so it declares nothing they could mistake for their host's members.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * All three fields are set in onCreate, so they stay null until the subclass has called
	 * super.onCreate.
	 */
	public Context mContext;
	public ConfigDao mConfigDao;
	public ActivityTaskManager taskManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mConfigDao = ConfigDao.getInstance();
		taskManager = ActivityTaskManager.getInstance();
		// A second instance of the same class replaces the first in the registry; the first is not
		// finished.
		taskManager.putActivity(getClass().getSimpleName(), this);
	}

	/**
	 * Title with a left icon. The icon closes the screen, unless the screen binds its own click
	 * to it afterwards or handles iv_main_left in its onClick.
	 */
	protected void initTopBarForLeft(String title, int leftIconRes) {
		TextView tv_main_title = (TextView) findViewById(R.id.tv_main_title);
		if (tv_main_title != null) {
			tv_main_title.setText(title);
		}
		// Each view is optional: a layout without it simply gets no title or icon.
		ImageView iv_main_left = (ImageView) findViewById(R.id.iv_main_left);
		if (iv_main_left != null) {
			iv_main_left.setImageResource(leftIconRes);
			iv_main_left.setVisibility(View.VISIBLE);
			iv_main_left.setOnClickListener(this);
		}
	}

	/**
	 * Title with a left icon and, on the right, a text (none when null or empty) and/or an icon
	 * (none when -1). Clicks on the right go to onClick.
	 */
	protected void initTopBarForBoth(String title, int leftIconRes, String rightText, int rightIconRes) {
		initTopBarForLeft(title, leftIconRes);
		TextView tv_main_right = (TextView) findViewById(R.id.tv_main_right);
		if (tv_main_right != null) {
			// TextUtils.isEmpty covers both null and "", so either one hides the text.
			if (TextUtils.isEmpty(rightText)) {
				tv_main_right.setVisibility(View.GONE);
			} else {
				tv_main_right.setText(rightText);
				tv_main_right.setVisibility(View.VISIBLE);
				tv_main_right.setOnClickListener(this);
			}
		}
		ImageView iv_main_right = (ImageView) findViewById(R.id.iv_main_right);
		if (iv_main_right != null) {
			// Only -1 means no icon; 0 is passed on to setImageResource.
			if (rightIconRes == -1) {
				iv_main_right.setVisibility(View.GONE);
			} else {
				iv_main_right.setImageResource(rightIconRes);
				iv_main_right.setVisibility(View.VISIBLE);
				iv_main_right.setOnClickListener(this);
			}
		}
	}

	/** Clicks of the title bar; the left icon closes the screen. */
	@Override
	public void onClick(View v) {
		// Other ids fall through, so the right-hand items do nothing unless a subclass overrides
		// onClick.
		if (v.getId() == R.id.iv_main_left) {
			finish();
		}
	}

	/** Where a screen looks up its views; nothing by default. */
	public void findView() {
	}

	protected void showShortToast(String msg) {
		showToast(msg);
	}

	/**
	 * 检查登录
	 * @return 已登录返回true
	 */
	protected boolean checkLogin(){
		// A user id equal to this fixed value counts as not logged in. The login screen opens and
		// false is returned.
		if ("9999999999".equals(mConfigDao.getUserId())) {
			startAnimActivity(LoginWithPwdActivity.class);
			return false;
		}
		return true;
	}

	/**
	 * 页面跳转: the new screen slides in from the right.
	 */
	protected void startAnimActivity(Intent intent){
		startActivity(intent);
		// This must follow startActivity to apply to that transition; in_from_right is the enter
		// animation and out_to_left the exit.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	protected void startAnimActivity(Class<?> cla){
		startAnimActivity(new Intent(this, cla));
	}

	private AiParkProgressDialog dialog;

	/**
	 * 显示加载框. The dialog is made once per screen, so later tips are ignored.
	 */
	protected void showLoadingDialog(String tips){
		if(dialog == null){
			// A null tips gives the default 请稍等... text.
			dialog = new AiParkProgressDialog(this, tips != null ? tips : "请稍等...", R.anim.frame_didi);
		}
		dialog.show();
	}

	/**
	 * 隐藏加载框
	 */
	protected void hideLoadingDialog(){
		// This does nothing when showLoadingDialog was never called.
		if(dialog != null){
			dialog.dismiss();
		}
	}

	/** One Toast is reused, so a new message replaces the text rather than stacking. */
	private Toast mToast;

	private void showToast(String text) {
		if (mToast == null) {
			// The first call creates the Toast; later calls only change its text and duration.
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	protected void onResume() {
		// The analytics agent is told before the framework's own resume; onPause does the same for
		// pause.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving its window when the screen closes while
		// loading.
		if (dialog != null) {
			dialog.dismiss();
		}
		// Passes this, so only this instance's entry is removed.
		taskManager.activityDestroyed(getClass().getSimpleName(), this);
		super.onDestroy();
	}
}
