/*
 * Shows one parking lot's details, starting from the LatlngEntity passed in the intent. For lots
 * flagged isBaidu, the views are filled at once from that entity alone. Other lots are requested
 * through AddParkController, and the reply is kept in parkEntity for the correction screen and the
 * photo zoom. The isPartner flag enables or disables reservation. The entity's coordinates,
 * together with the stored current position, drive navigation.
 */
package com.solreren.didipark.ui.activity.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.AddParkController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkDetailsEntity;
import com.solreren.didipark.ui.activity.base.loc.BaseNaviActivity;
import com.solreren.didipark.ui.activity.mine.pmanager.UpdateParkByUserActivity;
import com.solreren.didipark.ui.activity.pay.CreateReserveOrderActivity;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.MyDistanceUtil;

/**
 * 停车场详情
 */
public class ParkingDetailsActivity extends BaseNaviActivity {
	@Bind(R.id.parking_lot_total)
	TextView parking_lot_total;
	@Bind(R.id.parking_money_day)
	TextView parking_money_day;
	@Bind(R.id.parking_lot_address)
	TextView parking_lot_address;
	@Bind(R.id.parking_lot_memo)
	TextView parking_lot_memo;
	@Bind(R.id.parking_card)
	ImageView parking_card;
	@Bind(R.id.parking_rese)
	TextView parking_rese;
	@Bind(R.id.parking_money_night)
	TextView parking_money_night;
	@Bind(R.id.parking_lot_surplus)
	TextView parking_lot_surplus;
	@Bind(R.id.tv_main_right)
	TextView tv_main_right;
	@Bind(R.id.parking_info)
	TextView parking_info;
	@Bind(R.id.parking_lot_type)
	TextView parking_lot_type;
	@Bind(R.id.btn_nav)
	TextView btn_nav;
	@Bind(R.id.iv_photo)
	NetworkImageView iv_photo;
	AddParkController parkController;
	private ParkDetailsEntity parkEntity;
	private LatLng mCurrentLatLng;
	Intent intent;
	LatlngEntity targetLatLogBean;

	/**
	 * The layout must be set before binding, and binding must come before init because init writes
	 * to the views. The controller must exist before init can start a request. The loading dialog
	 * shown here is hidden right away for Baidu lots, and otherwise by the request callback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parking_details);
		initTopBarForBoth(getString(R.string.app_name), R.drawable.btn_back, "纠错", -1);
		ButterKnife.bind(this);
		showLoadingDialog(getString(R.string.loading));
		parkController = new AddParkController();
		init();
	}

	private void init() {

		// The current position is parsed from stored configuration strings. It is captured once
		// here and reused by navigation.
		mCurrentLatLng = new LatLng(Double.parseDouble(mConfigDao.getLat()), Double.parseDouble(mConfigDao.getLon()));
		iv_photo.setDefaultImageResId(R.drawable.err_bg);

		// The partner flag, the counts, the coordinates and the seller id are all read from this
		// extra, never from the server reply.
		targetLatLogBean = (LatlngEntity) this.getIntent().getSerializableExtra("targetLatLogBean");
        if(targetLatLogBean.isPartner){
          parking_rese.setEnabled(true);
          parking_rese.setBackgroundResource(R.drawable.bg_location_btn);
        }else{
        	parking_rese.setEnabled(false);
        	parking_rese.setBackgroundResource(R.drawable.bg_used_);
        }
		// For Baidu lots no detail request is made, so parkEntity stays null and the correction
		// action is hidden.
		if (targetLatLogBean.isBaidu) {
			hideLoadingDialog();
			tv_main_right.setVisibility(View.INVISIBLE);
			setInfomationFBaidu(targetLatLogBean);
		} else {
			tv_main_right.setVisibility(View.VISIBLE);
			getMarketDetail(targetLatLogBean.sellerId);
		}
	}

	@Override
	@OnClick({ R.id.iv_main_left, R.id.tv_main_right, R.id.btn_nav, R.id.parking_rese, R.id.iv_photo })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_main_left:
			finish();
			break;
		case R.id.tv_main_right:// 纠错
			// The correction screen receives parkEntity, which is still null if no detail reply
			// has succeeded yet.
			if (checkLogin()) {
				intent = new Intent(this, UpdateParkByUserActivity.class);
				intent.putExtra("parkEntity", parkEntity);
				startAnimActivity(intent);
			}
			break;
		case R.id.btn_nav:
			navigation();
			break;
		case R.id.parking_rese:
			reserve();
			break;
		case R.id.iv_photo:
			// The zoomed photo needs parkEntity, which is set only by the detail response, so it
			// is offered only for non-Baidu lots.
			// Before that response has succeeded there is no photo to zoom, and a tap does nothing.
			if (!targetLatLogBean.isBaidu && parkEntity != null) {
				intent = new Intent(this, FullActivity.class);
				intent.putExtra("pic", parkEntity.pic1);
				startAnimActivity(intent);
			}
			break;
		}
	}

	/**
	 * 根据ID查询车场详情
	 */
	private void getMarketDetail(String sellerId) {
		String userID;
		// If the stored user id equals the value compared here, the device IMEI is sent in its
		// place.
		if ("9999999999".equals(mConfigDao.getUserId())) {// 未登录
			userID = AppUtil.getIMEI();
		} else
			userID = mConfigDao.getUserId();
		// A null reply produces a network error toast. Otherwise the RetEntity's success flag
		// chooses between filling the views and toasting the first reported exception message. The
		// dialog is hidden afterwards in both cases.
		parkController.getParkDetail(getString(R.string.GETPARKINGINFO), userID, sellerId, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				if (parking_info == null) return; // the screen was closed (views unbound) before the reply
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					RetEntity<ParkDetailsEntity> entity = (RetEntity) data;
					if (entity.success) {
						parkEntity = entity.result.parkInfo;
						setInfomation(parkEntity);
					} else {
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}

		});
	}

	/**
	 * Only the name, address and distance are available here, so every other field gets a
	 * placeholder and the card icon is hidden. The distance is formatted through MyDistanceUtil.
	 */
	private void setInfomationFBaidu(LatlngEntity targetLatLogBean) {
		tv_main_right.setVisibility(View.INVISIBLE);
		parking_card.setVisibility(View.INVISIBLE);
		parking_lot_total.setText("未知");
		parking_lot_surplus.setText("未知");
		parking_lot_type.setText("未知");
		parking_lot_address.setText(targetLatLogBean.sellerAddressInfo);
		parking_money_day.setText("白天:未知");
		parking_money_night.setText("夜晚:未知");
		parking_lot_memo.setText("无");
		parking_info.setText(targetLatLogBean.sellerName + "-" + MyDistanceUtil.getDistance(targetLatLogBean.distance));

	}

	/**
	 * The photo, name, memo, prices and address come from the reply, while both lot counts come
	 * from the intent entity.
	 */
	private void setInfomation(ParkDetailsEntity parkEntity) {
		iv_photo.setImageUrl(parkEntity.pic1, ImageDownloader.getInstance().getImageLoader());
		parking_info.setText(parkEntity.name);
		parking_lot_memo.setText(parkEntity.memo);
		
		// When both counts are present and both are zero, the lot is treated as unknown. For
		// example, parkSum "0" with parkSurplus "0" shows 未知 twice. parkSum "20" with an empty
		// parkSurplus shows "20个" and 未知.
		if(!TextUtils.isEmpty(targetLatLogBean.parkSum)&&!TextUtils.isEmpty(targetLatLogBean.parkSurplus)&&Integer.parseInt(targetLatLogBean.parkSum)==0&&Integer.parseInt(targetLatLogBean.parkSurplus)==0){//判断是否未知
			parking_lot_total.setText("未知");
			parking_lot_surplus.setText("未知");
		}else{
			if (TextUtils.isEmpty(targetLatLogBean.parkSum)) {
				parking_lot_total.setText("未知");
			} else {
				parking_lot_total.setText(targetLatLogBean.parkSum + "个");
			}
			if (TextUtils.isEmpty(targetLatLogBean.parkSurplus)) {
				parking_lot_surplus.setText("未知");
			} else {
				parking_lot_surplus.setText(targetLatLogBean.parkSurplus + "个");
			}
		}
		

		// 判断车位是否收费
		if (TextUtils.isEmpty(parkEntity.isfree1) && TextUtils.isEmpty(parkEntity.isfree2)) {
			// This applies only when both codes are empty. If just one is empty, the "0" check
			// below fails and the lot is labelled paid.
			parking_lot_type.setText("未知");
		} else {
			// If both periods have code "0", the lot reads free, unless the counts hit the
			// zero-and-zero unknown case. In that case the type and both prices read unknown
			// instead.
			if ("0".equals(parkEntity.isfree1) && "0".equals(parkEntity.isfree2)) {
				if(!TextUtils.isEmpty(targetLatLogBean.parkSum)&&!TextUtils.isEmpty(targetLatLogBean.parkSurplus)&&Integer.parseInt(targetLatLogBean.parkSum)==0&&Integer.parseInt(targetLatLogBean.parkSurplus)==0){//判断是否未知
					parking_lot_type.setText("未知");
					parking_money_day.setText("白天:未知");
					parking_money_night.setText("夜晚:未知");
				}else{
					parking_lot_type.setText("免费");
					parking_money_day.setText("白天:免费");
					parking_money_night.setText("夜晚:免费");
				}	
			} else {
				// Each period is priced separately. Daytime codes 1, 2 and 3 mean per half hour,
				// per hour and per day. Night codes 1, 2 and 4 mean per half hour, per hour and
				// per night. For example, isfree1 "2" with price1 "5" shows 白天:5元/一小时.
				parking_lot_type.setText("收费");
				if ("0".equals(parkEntity.isfree1)) {
					parking_money_day.setText("白天:免费");
				} else if ("1".equals(parkEntity.isfree1)) {
					parking_money_day.setText("白天:" + parkEntity.price1 + "元/半小时");
				} else if ("2".equals(parkEntity.isfree1)) {
					parking_money_day.setText("白天:" + parkEntity.price1 + "元/一小时");
				} else if ("3".equals(parkEntity.isfree1)) {
					parking_money_day.setText("白天:" + parkEntity.price1 + "元/一天");
				}

				if ("0".equals(parkEntity.isfree2)) {
					parking_money_night.setText("夜晚:免费");
				} else if ("1".equals(parkEntity.isfree2)) {
					parking_money_night.setText("夜晚:" + parkEntity.price2 + "元/半小时");
				} else if ("2".equals(parkEntity.isfree2)) {
					parking_money_night.setText("夜晚:" + parkEntity.price2 + "元/一小时");
				} else if ("4".equals(parkEntity.isfree2)) {
					parking_money_night.setText("夜晚:" + parkEntity.price2 + "元/一夜");
				}
			}
		}
		if (TextUtils.isEmpty(parkEntity.addressInfo)) {
			parking_lot_address.setText("未知");
		} else {
			parking_lot_address.setText(parkEntity.addressInfo);
		}

	}

	public void reserve() {
		
		// The flag is checked again here, so a call that reaches reserve for a non-partner lot
		// only shows a toast. Only the lot id is passed on to the order screen.
		if (targetLatLogBean.isPartner) {
		Intent	intent = new Intent(this, CreateReserveOrderActivity.class);
		intent.putExtra("sellerId", targetLatLogBean.sellerId);//车场ID
			startAnimActivity(intent);
		}else{
			showShortToast("对不起,不是合作车场");
		}
		
	}

	public void navigation() {
		// Routes from the position captured in init to the lot's coordinates in the intent entity,
		// using the base class's navi.
		super.navi(mCurrentLatLng, new LatLng(targetLatLogBean.lat, targetLatLogBean.lon));
	}

	@Override
	protected void onDestroy() {
		// Unbinding nulls the view fields, so a detail reply that arrives after the screen is
		// closed returns early in its callback. The controller reference is also dropped.
		ButterKnife.unbind(this);
		parkController = null;
		super.onDestroy();
	}

}
