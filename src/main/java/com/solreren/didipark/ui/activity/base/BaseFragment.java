/*
 * Gives fragments shared helpers. onCreate caches the host activity as context, plus the config
 * and task-manager singletons; the login check, page jumps and loading dialog all rely on these,
 * so they must not run before onCreate. Subclasses build their view in onCreateMyView. If that
 * throws, the exception is printed and the last stored view is returned, which is null the first
 * time. Resume and pause are forwarded to the analytics agent. One toast and one dialog are reused
 * across calls.
 */
package com.solreren.didipark.ui.activity.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solreren.didipark.R;
import com.solreren.didipark.core.task.ActivityTaskManager;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didipark.ui.gui.AiParkProgressDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment{

	public Context mContext;
	public ConfigDao mConfigDao;
	public ActivityTaskManager taskManager;
	
	View view = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mConfigDao = ConfigDao.getInstance();
		taskManager = ActivityTaskManager.getInstance();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			view = onCreateMyView(inflater, container, savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	public abstract View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	
	private String getRunningActivityName(){
        String runningActivity = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).
        		getRunningTasks(1).get(0).topActivity.getClassName();
        // Keeps only the simple class name, e.g. com.a.MainActivity gives MainActivity.
        return runningActivity.substring(runningActivity.lastIndexOf(".") + 1);
    }
	
	protected void showShortToast(String msg) {
		showToast(msg);
	}
	
	/**
	 * 检查登录
	 * @return 已登录返回true
	 */
	protected boolean checkLogin(){
		// A user id of 9999999999 counts as not logged in, so the login page opens and false is
		// returned.
		if ("9999999999".equals(mConfigDao.getUserId())) {
			startAnimActivity(LoginWithPwdActivity.class);
			return false;
		}
		return true;
	}
	
	/**
	 * 页面跳转
	 * @param intent
	 */
	protected void startAnimActivity(Intent intent){
		startActivity(intent);
	}
	
	/**
	 * 页面跳转
	 * @param cla Class对象
	 */
	protected void startAnimActivity(Class<?> cla){
		startActivity(new Intent(mContext, cla));
	}
	
	private AiParkProgressDialog dialog;
	
	/**
	 * 显示加载框
	 * @param tips
	 */
	protected void showLoadingDialog(String tips){
		// The dialog is built only once, so tips passed on later calls are ignored. Null tips fall
		// back to a default text.
		if(dialog == null){
			if(tips != null){
				dialog = new AiParkProgressDialog(mContext, tips, R.anim.frame_didi);
			}else{
				dialog = new AiParkProgressDialog(mContext, "请稍等...", R.anim.frame_didi);
			}
		}
		dialog.show();
	}
	
	/**
	 * 隐藏加载框
	 */
	protected void hideLoadingDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	/** Toast 对象*/
	private Toast mToast;
	
	/**
	 * 显示Toast
	 * @param text 显示的文本
	 */
	private void showToast(String text) {
		// Reusing one toast replaces the text of a showing toast instead of queuing a new one.
		if (mToast == null) {
			mToast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	/** 取消Toast的显示。 */
	private void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onResume(getActivity());
		super.onResume();
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPause(getActivity());
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}
}
