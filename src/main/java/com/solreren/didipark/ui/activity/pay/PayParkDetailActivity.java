/*
 * Shows the details of one parking lot picked from the search list and leads on to ordering or a
 * full-size photo. onCreate binds the views and calls init, which reads the LatlngEntity extra
 * "targetLatLogBean" and requests the lot's info and charges by its sellerID. The callback stores
 * the reply in parkEntity, and setInfomation fills the labels from it. Until a reply succeeds,
 * parkEntity stays null and the save and photo clicks do nothing.
 */
package com.solreren.didipark.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.AddParkController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.parking.FullActivity;

public class PayParkDetailActivity extends BaseActivity {

	@Bind(R.id.parking_lot_total)
	TextView parking_lot_total;
	@Bind(R.id.parking_money_day)
	TextView parking_money_day;
	@Bind(R.id.parking_lot_type)
	TextView parking_lot_type;
	@Bind(R.id.btn_back)
	ImageView btn_back;
	@Bind(R.id.parking_info)
	TextView parking_info;
	@Bind(R.id.parking_lot_memo)
	TextView parking_lot_memo;
	@Bind(R.id.iv_photo)
	NetworkImageView iv_photo;
	@Bind(R.id.parking_lot_address)
	TextView parking_lot_address;
	@Bind(R.id._save)
	Button _save;
	@Bind(R.id.parking_lot_surplus)
	TextView parking_lot_surplus;
	@Bind(R.id.parking_money_night)
	TextView parking_money_night;

	AddParkController parkController;
	/**
	 * 全局数据源的实体类
	 */
	private LatlngEntity parkEntity;

	/**
	 * Read once from the intent in init; only its sellerID is used.
	 */
	LatlngEntity targetLatLogBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pay_park_detail);
		// Binding has to follow setContentView so that the views exist, and it has to precede
		// init, which touches iv_photo.
		ButterKnife.bind(this);
		parkController = new AddParkController();
		init();

	}

	private void init() {
		// Shown until a photo URL has been set and its image loaded.
		iv_photo.setDefaultImageResId(R.drawable.err_bg);
		// The search list supplies this extra; without it, the next line dereferences null.
		targetLatLogBean = (LatlngEntity) getIntent().getSerializableExtra("targetLatLogBean");
		getMarketDetail(targetLatLogBean.sellerID);
		
	}

	@OnClick({ R.id.btn_back, R.id._save, R.id.iv_photo })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id._save:
			if (parkEntity == null)// 详情尚未加载
				break;
			// Passes a fresh entity carrying only the seller id, name and service items rather
			// than the whole detail object, and marks the intent with isPpDetail.
			Intent intent = new Intent(mContext, OrderActivity.class);
			// With CLEAR_TOP, an OrderActivity already in the task has every activity above it
			// cleared before this intent is delivered.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			LatlngEntity entity=new LatlngEntity();
			entity.sellerID=parkEntity.auditPark.sellerID;
			entity.sellerName=parkEntity.auditPark.sellerName;
			entity.serviceItems=parkEntity.auditPark.serviceItems;
			intent.putExtra("parkEntity", entity);
			intent.putExtra("isPpDetail", true);
			startAnimActivity(intent);
			// Finishing keeps this detail screen off the back stack once the order screen opens.
			finish();
			break;
		case R.id.iv_photo:
			if (parkEntity == null)// 详情尚未加载
				break;

			// Writes the intent field declared below instead of a local, unlike the save branch.
			this.intent = new Intent(this, FullActivity.class);
			this.intent.putExtra("pic", parkEntity.auditPark.pic1);
			startAnimActivity(this.intent);
			break;
		}
	}

	/**
	 * Only the iv_photo branch of onClick writes this field.
	 */
	Intent intent;

	/**
	 * 获取详情
	 *
	 * @param sellerId
	 */
	private void getMarketDetail(String sellerId) {
		// The reply arrives through the callback; the code treats null data as a network error and
		// anything else as a RetEntity.
		String userID = mConfigDao.getUserId();
		parkController.getParkInfoCharges("https://www.parkservice.example/parkservice/ap/app/FsGetParkInfoCharges/", userID, sellerId,
				new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						if (data == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							@SuppressWarnings("unchecked")
							RetEntity<LatlngEntity> entity = (RetEntity<LatlngEntity>) data;
							if (entity.success) {
								parkEntity=entity.result;
								// The reply is kept in parkEntity as well as displayed, which is
								// what unlocks the save and photo clicks.
								setInfomation(parkEntity);

							} else {
								showShortToast(entity.exceptions.get(0).message);
							}

						}
						// Runs on every path: network error, server failure or success.
						hideLoadingDialog();
					}
				});

	}

	private void setInfomation(LatlngEntity parkEntity) {
		// The default image set in init stays visible until this URL loads.
		iv_photo.setImageUrl(parkEntity.auditPark.pic1, ImageDownloader.getInstance().getImageLoader());
		parking_info.setText(parkEntity.auditPark.sellerName);
		// An empty memo is shown as 无.
		if (!TextUtils.isEmpty(parkEntity.auditPark.memo)) {
			parking_lot_memo.setText(parkEntity.auditPark.memo);
		} else {
			parking_lot_memo.setText("无");
		}
		// A lot reporting 0 total and 0 free spaces is treated as having no real count, so both
		// labels read 未知, and the free-lot branch below uses the same test. Otherwise each count
		// is shown on its own, e.g. sum "120" gives "120个", and an empty value gives 未知.
		if("0".equals(parkEntity.auditPark.sum)&&"0".equals(parkEntity.auditPark.surplus)){
			parking_lot_total.setText("未知");
			parking_lot_surplus.setText("未知");
		}else{
			if(TextUtils.isEmpty(parkEntity.auditPark.sum)){
				parking_lot_total.setText("未知");
			}else{
				parking_lot_total.setText(parkEntity.auditPark.sum+"个");
			}
			if(TextUtils.isEmpty(parkEntity.auditPark.surplus)){
				parking_lot_surplus.setText("未知");
			}else{
				parking_lot_surplus.setText(parkEntity.auditPark.surplus+"个");
			}
		
		
		}
		// The type reads 未知 only when both fee codes are empty.
		if (TextUtils.isEmpty(parkEntity.auditPark.isfree1)
				&& TextUtils.isEmpty(parkEntity.auditPark.isfree2)) {
			parking_lot_type.setText("未知");
		} else if (parkEntity.auditPark.isfree1.equals("0")
				&& parkEntity.auditPark.isfree2.equals("0")) {
			// Both periods are free but both counts are 0, so the lot is shown as unknown rather
			// than as free.
			if("0".equals(parkEntity.auditPark.sum)&&"0".equals(parkEntity.auditPark.surplus)){
				parking_lot_type.setText("未知");
				parking_money_day.setText("白天:未知");
				parking_money_night.setText("夜晚:未知");
			}else{
				parking_lot_type.setText("免费");
				parking_money_day.setText("白天:免费");
				parking_money_night.setText("夜晚:免费");
			}
			
		} else {
			// At least one period charges. Daytime codes are 0 free, 1 per half hour, 2 per hour
			// and 3 per day; e.g. isfree1 "2" with price1 "5" shows 白天:5元/一小时. Any other code
			// leaves the daytime label unchanged.
			parking_lot_type.setText("收费");
			if (parkEntity.auditPark.isfree1.equals("0")) {
				parking_money_day.setText("白天:免费");
			} else if (parkEntity.auditPark.isfree1.equals("1")) {
				parking_money_day
						.setText("白天:" + parkEntity.auditPark.price1 + "元/半小时");
			} else if (parkEntity.auditPark.isfree1.equals("2")) {
				parking_money_day
				.setText("白天:" + parkEntity.auditPark.price1 + "元/一小时");
			} else if(parkEntity.auditPark.isfree1.equals("3")){
				parking_money_day.setText("白天:"+parkEntity.auditPark.price1+"元/一天");
			}

			// Night codes are 0 free, 1 per half hour, 2 per hour and 4 per night; any other code
			// leaves the night label as it was.
			if (parkEntity.auditPark.isfree2.equals("0")) {
				parking_money_night.setText("夜晚:免费");
			} else if (parkEntity.auditPark.isfree2.equals("1")) {
				parking_money_night.setText("夜晚:"
						+ parkEntity.auditPark.price2 + "元/半小时");
			} else if (parkEntity.auditPark.isfree2.equals("2")) {
				parking_money_night.setText("夜晚:"
				+ parkEntity.auditPark.price2 + "元/一小时");
			}else if(parkEntity.auditPark.isfree2.equals("4")){
				parking_money_night.setText("夜晚:" + parkEntity.auditPark.price2 + "元/一夜");
			}
		}
		// An empty address is shown as 未知.
		if (TextUtils.isEmpty(parkEntity.auditPark.addressInfo)) {
			parking_lot_address.setText("未知");
		} else {
			parking_lot_address.setText(parkEntity.auditPark.addressInfo);
		}
	}
}
