/*
 * Shows one parking lot's details from the LatlngEntity passed as "targetLatLogBean": photo,
 * address, phone, and name with distance. The title comes from "keyword". onCreate binds the
 * views, then init reads the current position from config and the extras, and setInfomationFBaidu
 * fills the views. When "isOther" is set and the entity has no pic1, the photo is fetched from the
 * server through SearchController. The call button dials after a confirm dialog, and the
 * navigation button routes from the current position to the lot through BaseNaviActivity.navi.
 */
package com.solreren.didipark.ui.activity.parking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkDetailsEntity;
import com.solreren.didipark.ui.activity.base.loc.BaseNaviActivity;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.MyDistanceUtil;

/**
 * 其他停车场详细信息
 *
 */
public class OtherDetailsActivity extends BaseNaviActivity {

	@Bind(R.id.parking_address)
	TextView parking_address;
	@Bind(R.id.parking_phone)
	TextView parking_phone;
	@Bind(R.id.parking_card)
	ImageView parking_card;
	@Bind(R.id.iv_photo)
	NetworkImageView iv_photo;
	@Bind(R.id.tv_main_title)
	TextView tv_main_title;
	@Bind(R.id.parking_call)
	TextView parking_call;

	@Bind(R.id.parking_info)
	TextView parking_info;

	/**
	 * Required extra. It is dereferenced without a null check in setInfomationFBaidu, reserve,
	 * navigation and the dial dialog.
	 */
	private LatlngEntity targetLatLogBean;
	private SearchController searchController;
	/**
	 * Set from the "isOther" extra. It only decides whether a missing photo is fetched from the
	 * server.
	 */
	private boolean isOther = false;
	private LatLng mCurrentLatLng;
	private ParkDetailsEntity parkEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_details);
		initTopBarForLeft(getString(R.string.parking_detail_title),
				R.drawable.btn_back);
		ButterKnife.bind(this);
		searchController = new SearchController();
		init();
	}

	private void init() {
		parking_card.setVisibility(View.GONE);
		// Double.parseDouble throws if the stored latitude or longitude is null or not numeric, so
		// config must hold both before this screen opens.
		mCurrentLatLng = new LatLng(Double.parseDouble(mConfigDao.getLat()),
				Double.parseDouble(mConfigDao.getLon()));
		targetLatLogBean = (LatlngEntity) getIntent().getSerializableExtra(
                "targetLatLogBean");
		String sName = getIntent().getStringExtra("keyword");
		if (TextUtils.isEmpty(sName)) {
			tv_main_title.setText(getResources().getString(R.string.app_name));
		} else {
			// A keyword such as "X" gives the title "X信息".
			tv_main_title.setText(sName + "信息");
		}
		isOther = getIntent().getBooleanExtra("isOther", false);
		setInfomationFBaidu();
	}

	private void setInfomationFBaidu() {
		iv_photo.setDefaultImageResId(R.drawable.err_bg);
		iv_photo.setErrorImageResId(R.drawable.err_bg);

		// Only entries flagged isOther with no pic1 trigger a server lookup. Otherwise pic1 is
		// loaded directly, and an empty pic1 just leaves err_bg.
		if (isOther) {
			if (TextUtils.isEmpty(targetLatLogBean.pic1)) {
				getNearHelpInfo(targetLatLogBean);
			} else {
				iv_photo.setImageUrl(targetLatLogBean.pic1, ImageDownloader
						.getInstance().getImageLoader());
			}
		} else {
			iv_photo.setImageUrl(targetLatLogBean.pic1, ImageDownloader
					.getInstance().getImageLoader());
		}

		parking_address.setText(targetLatLogBean.sellerAddressInfo);

		// With no number, "未知" is shown and the call button is disabled and restyled, so reserve's
		// toast path is reached only if it is invoked another way.
		if (TextUtils.isEmpty(targetLatLogBean.iphoneNumber)) {
			parking_phone.setText("未知");
			parking_call.setEnabled(false);
			parking_call.setBackgroundResource(R.drawable.bg_used_);
		} else {
			parking_phone.setText(targetLatLogBean.iphoneNumber);
			parking_call.setEnabled(true);
			parking_call.setBackgroundResource(R.drawable.bg_location_btn);
		}
		// Shows the lot name, "-", and the distance as MyDistanceUtil formats it.
		parking_info.setText(targetLatLogBean.sellerName + "-" + MyDistanceUtil.getDistance(targetLatLogBean.distance));
	}
	private void setInfomationFBaidu(LatlngEntity targetLatLogBean) {

		parking_info.setText(targetLatLogBean.sellerName + "-" + MyDistanceUtil.getDistance(targetLatLogBean.distance));
	}

	private void getNearHelpInfo(LatlngEntity latlngEntity) {
		String uid = mConfigDao.getUserId();
		// A stored user id equal to this literal is replaced by the device IMEI before the
		// request.
		if ("9999999999".equals(uid)) {
			uid = AppUtil.getIMEI();
		}
		searchController.getNearHelpInfo(getString(R.string.GETNEARHELPINFO),
				uid, latlngEntity.sellerId, new SimpleCallback() {

					@Override
					public void onCallback(Object obj) {
						if (iv_photo == null) return; // the screen was closed (views unbound) before the reply
						if (obj != null) {
							// The reply is cast unchecked. Only a successful reply is used, and
							// its pic1 replaces the photo.
							RetEntity<LatlngEntity> retEntity = (RetEntity<LatlngEntity>) obj;
							if (retEntity.success) {
								iv_photo.setImageUrl(
										retEntity.result.helpInfo.pic1,
										ImageDownloader.getInstance()
												.getImageLoader());
							}

						}
					}
				});
	}



	public void reserve(View view) {
		// Dialing is offered only when the entity carries a phone number.
		if (!TextUtils.isEmpty(targetLatLogBean.iphoneNumber)) {
			showDialog();
		} else {
			showShortToast("对不起,号码不存在");
		}
	}

	public void navigation(View view) {
		// Navigates from the position read in init, not a fresh fix, to the lot's lat/lon.
		super.navi(mCurrentLatLng, new LatLng(targetLatLogBean.lat,
				targetLatLogBean.lon));
	}

	private  void showDialog(){
		new AlertDialog.Builder(this).setTitle("拨号").setMessage("确定要拨出吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// ACTION_CALL dials immediately without the dialer's confirmation, which
						// is why this dialog asks first. It needs the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
								+ targetLatLogBean.iphoneNumber));
						startActivity(intent);
					}
				}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	@Override
	protected void onDestroy() {
		// Unbinding nulls iv_photo, which the pending getNearHelpInfo callback checks so a late
		// reply does nothing.
		ButterKnife.unbind(this);
		searchController = null;
		super.onDestroy();
	}
}
