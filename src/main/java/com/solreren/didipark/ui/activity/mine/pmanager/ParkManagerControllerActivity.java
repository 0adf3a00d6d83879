/*
 * Shows the parking lot the user manages and lets them submit a number of spaces or stop being its
 * manager. onCreate binds the views, creates the ParkManagerController and loads the lot's picture
 * and seller name. Taps then go through onClick to a delayed scroll, a count submit, an unbind
 * confirmation or a full-screen view of the picture. Each request shows the loading dialog first,
 * and its callback hides it on every path except the early return. The callbacks in getManagerInfo
 * and submitCount return early once onDestroy has nulled the controller.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.ParkManagerController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.BaseEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.ParkManagerEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.parking.FullActivity;
import com.solreren.didipark.util.CLog;

public class ParkManagerControllerActivity extends BaseActivity {

	private final String TAG="ParkManagerControllerActivity";
	@Bind(R.id.scroll)ScrollView scroll;
	@Bind(R.id.park_manager_submit)Button park_manager_submit;
	@Bind(R.id.parking_manager_input)EditText parking_manager_input;
	@Bind(R.id.iv_photo)NetworkImageView iv_photo;
	@Bind(R.id.park_manager_unbind)Button park_manager_unbind;
	@Bind(R.id.parking_info)TextView parking_info;
	ParkManagerController parkManagerController;
	/**
	 * Stays null until getManagerInfo's callback succeeds, so a tap on the photo before then puts
	 * a null "pic" extra in the intent.
	 */
	String pic1 = null;
	/**
	 * Created while the activity is being built on the main thread, so the delayed scroll also
	 * runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_manager);
		// Must come after setContentView so the ids resolve, and before init, which uses iv_photo.
		ButterKnife.bind(this);
		initTopBarForLeft(getString(R.string._income_result), R.drawable.btn_back);
		// Created before init because getManagerInfo uses it straight away; the callbacks treat
		// null as closed.
		parkManagerController=new ParkManagerController();
		init();
	}

	private void init(){
		getManagerInfo();
		// NetworkImageView shows err_bg while no URL is set and when a load fails.
		iv_photo.setDefaultImageResId(R.drawable.err_bg);
		iv_photo.setErrorImageResId(R.drawable.err_bg);
	}
	
	/**
	 * 获取管理的车位信息
	 */
	private void getManagerInfo() {
		showLoadingDialog(getString(R.string.loading));
		parkManagerController.getManagePark(getString(R.string.GETMANAGEPARK),new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				if (parkManagerController == null) return;// the screen was closed meanwhile (onDestroy)
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					@SuppressWarnings("unchecked")
					RetEntity<ParkManagerEntity> entity = (RetEntity<ParkManagerEntity>) data;
					// When success is false nothing changes and the placeholder image stays.
					if(entity.success){
					    pic1 = entity.result.parkList.pic1;
						// Loads through the shared ImageLoader. An empty or null URL leaves the
						// default image showing.
						iv_photo.setImageUrl(pic1, ImageDownloader.getInstance().getImageLoader());
						parking_info.setText(entity.result.parkList.sellerName);
					}
				}
				hideLoadingDialog();
			}
		});
	}
		
	@OnClick({ R.id.iv_main_left, R.id.park_manager_submit , R.id.parking_manager_input, R.id.park_manager_unbind,
		R.id.iv_photo})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.iv_main_left:
			finish();
			break;
		//输入车位数
		case R.id.parking_manager_input:
			// Posting with a 100 ms delay runs the scroll after this tap has been handled and any
			// layout change it causes has taken place. fullScroll(FOCUS_DOWN) then moves to the
			// bottom of the scroll view.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					scroll.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}, 100);
			break;
		//车位管理解除绑定
		case R.id.park_manager_unbind:
			unBind();
			break;
		//提交操作
		case R.id.park_manager_submit:
			// The dialog is shown before validation. The empty branch hides it again, and the
			// other branch leaves that to submitCount's callback.
			showLoadingDialog(getString(R.string.loading));
			String count = parking_manager_input.getText().toString();
			// Only emptiness is checked here: "12" is sent as "12", and any non-empty text goes to
			// the server as typed.
			if(!TextUtils.isEmpty(count)){
				submitCount(count);
			}else{
				showShortToast("车位数不能为空");
				hideLoadingDialog();
			}
			break;
		case  R.id.iv_photo:
			// The full-screen view receives the picture URL under the key "pic".
			Intent intent = new Intent(this, FullActivity.class);
			intent.putExtra("pic", pic1);
			startAnimActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private void unBind(){
		// Only the positive button acts. The negative handler is empty, and AlertDialog closes
		// itself on either button.
		AlertDialog.Builder builder  = new AlertDialog.Builder(this);
		builder.setTitle("确定解绑吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showLoadingDialog(getString(R.string.loading));
				// The seller id comes from the stored config, not from the lot loaded by
				// getManagerInfo.
				String sellerId = mConfigDao.getManagerSid();
			 	CLog.d(TAG, "sellerId:"+sellerId);
			 	unBindToInter(sellerId);
			}
		 });
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		builder.create().show();
		
	}
	
	private void unBindToInter(String sellerId){
		parkManagerController.operManager(getString(R.string.REMOVEPARKMANAGER), sellerId, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					@SuppressWarnings("unchecked")
					RetEntity<ParkManagerEntity> entity = (RetEntity<ParkManagerEntity>) data;
					// An isSuccess of "0" counts as success. Any other value gets the generic
					// network-error toast, and success == false shows the first exception's
					// message.
					if(entity.success){
						String isSuccess = entity.result.isSuccess;
						if("0".equals(isSuccess)){
							// Opens the market manager screen and then finishes this one, so Back
							// does not return here.
							startAnimActivity(MarketParkManagerActivity.class);
							showShortToast("解除绑定成功");
							finish();
						}else{
							showShortToast(getString(R.string.common_neterror));
						}
					}else{
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}
	
	/**
	 * 提交车位数
	 * @param parkSurplus
	 */
	private void submitCount(String parkSurplus) {
		parkManagerController.upParkSurplus(getString(R.string.UPDATEPARKSURPLUS), parkSurplus, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				// On "0" the input is cleared after the success toast; on other results the typed
				// count stays.
				if (parkManagerController == null) return;// the screen was closed meanwhile (onDestroy)
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					@SuppressWarnings("unchecked")
					RetEntity<ParkManagerEntity> entity = (RetEntity<ParkManagerEntity>) data;
					if(entity.success){
						String isSuccess = entity.result.isSuccess;
						if("0".equals(isSuccess)){
							showShortToast("提交成功");
							parking_manager_input.setText("");
						}else{
							showShortToast(getString(R.string.common_neterror));
						}
					}else{
						// Only the first exception's message is shown, even if several come back.
						BaseEntity.Exceptions exceptions = entity.exceptions.get(0);
						showShortToast(exceptions.message);
					}
				}
				hideLoadingDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// View references and the controller are released when the screen is destroyed; answers
		// that come later find the controller null and are dropped.
		ButterKnife.unbind(this);
		parkManagerController = null;
		super.onDestroy();
	}

}
