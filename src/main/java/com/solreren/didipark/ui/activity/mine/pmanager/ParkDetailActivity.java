/*
 * Shows the details of one submitted parking lot together with its audit status. onCreate reads
 * auditID and from from the intent. Each onStart shows a loading dialog, hides the list and asks
 * AddParkController for the record, using the user request when from is "user" and the seller
 * request otherwise. Each callback fills descs with display strings in the order of a title array,
 * aparkTitles or mparkTitles. commenResult then pairs the titles and values in a new adapter and
 * puts the status text in the top bar.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.AddParkController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.NormalParkEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.NUserParkDetailAdapter;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.CLog;

/**
 * 用户添加停车场详情
 * 
 */
public class ParkDetailActivity extends BaseActivity {
	private final String TAG = "ParkDetailActivity";
	AddParkController nUserParkController;
	@Bind(R.id.nuser_detail_lv)
	ListView nuser_detail_lv;
	@Bind(R.id.tv_main_right)
	TextView tv_main_right;

	private String auditID;
	private String from;
	private String[] descs;
	NUserParkDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nuser_parkdetail);
		ButterKnife.bind(this);
		initTopBarForBoth(getString(R.string.nuser_addpark_detail_title),
				R.drawable.btn_back, "", -1);
		nUserParkController = new AddParkController();
		auditID = getIntent().getStringExtra("auditID");
		from = getIntent().getStringExtra("from");
		CLog.d(TAG, "from" + from);
	}

	@Override
	protected void onStart() {
		// onStart runs on every return to this screen, so the record is fetched again each time
		// the screen comes back into view.
		super.onStart();
		showLoadingDialog(getString(R.string.loading));
		nuser_detail_lv.setVisibility(View.INVISIBLE);
		// Any value of from other than "user" selects the seller request.
		if (from.equals("user")) {
			getuParkDetail();
		} else {
			getMarketDetail();
		}

	}

	/**
	 * 用户添加的停车场详情的请求
	 */
	private void getuParkDetail() {
		String userID = "";
		// For the stored user id "9999999999", the value of AppUtil.getIMEI() is sent as userID
		// instead of the stored id; the seller request does the same.
		if ("9999999999".equals(mConfigDao.getUserId())) {
			userID = AppUtil.getIMEI();
		} else {
			userID = mConfigDao.getUserId();
		}
		nUserParkController.resParkDetail(getString(R.string.GETPARKBYUSER),
				userID, auditID,
				new SimpleCallback<RetEntity<NormalParkEntity>>() {

					@Override
					public void onCallback(
							RetEntity<NormalParkEntity> resParkDetail) {
						if (resParkDetail == null) {
							showShortToast(getString(R.string.common_neterror));
							hideLoadingDialog();
						} else {
							if (resParkDetail.success) {
								// Eleven slots are filled in the order of R.array.aparkTitles, so
								// the adapter can pair title i with value i. A price such as "8"
								// is shown as "8元".
								descs = new String[11];
								NormalParkEntity parkInfo = resParkDetail.result.parkInfo;
								descs[0] = parkInfo.pic1;
								descs[1] = parkInfo.sellerName;
								descs[2] = parkInfo.addressInfo;
								descs[3] = isFree(parkInfo.isfree1);
								descs[4] = parkInfo.price1 + "元";
								descs[5] = isFree(parkInfo.isfree2);
								descs[6] = parkInfo.price2 + "元";
								descs[7] = parkInfo.sellerTel;
								descs[8] = parkInfo.sum;
								descs[9] = parkInfo.surplus;

								descs[10] = parkInfo.auditMemo;
								commenResult(
										getResources().getStringArray(
												R.array.aparkTitles), parkInfo);
							} else {
								// On a failed reply, the first exception message is toasted and
								// the list stays hidden, because only commenResult makes it
								// visible again.
								showShortToast(resParkDetail.exceptions.get(0).message);
							}
							hideLoadingDialog();
						}
					}
				});
	}

	/**
	 * 商户,管理员的添加停车场详情的请求
	 */
	private void getMarketDetail() {
		String userID = "";
		if ("9999999999".equals(mConfigDao.getUserId())) {
			userID = AppUtil.getIMEI();
		} else {
			userID = mConfigDao.getUserId();
		}
		nUserParkController.resParkDetail(getString(R.string.GETPARKBYSELLER),
				userID, auditID,
				new SimpleCallback<RetEntity<NormalParkEntity>>() {
					@Override
					public void onCallback(
							RetEntity<NormalParkEntity> resParkDetail) {
						if (resParkDetail == null) {
							showShortToast(getString(R.string.common_neterror));
							hideLoadingDialog();
						} else {
							// Sixteen slots are laid out for R.array.mparkTitles, adding type,
							// mail, homepage, contact and memo entries. They are allocated before
							// the success check, unlike in the user request.
							descs = new String[16];
							if (resParkDetail.success) {
								NormalParkEntity parkInfo = resParkDetail.result.parkInfo;
								descs[0] = parkInfo.pic1;
								descs[1] = parkInfo.sellerName;
								descs[2] = parkInfo.addressInfo;
								descs[3] = isType(parkInfo.type);

								descs[4] = parkInfo.mail;
								descs[5] = parkInfo.homepage;
								descs[6] = isFree(parkInfo.isfree1);
								descs[7] = parkInfo.price1 + "元";
								descs[8] = isFree(parkInfo.isfree2);
								descs[9] = parkInfo.price2 + "元";

								descs[10] = parkInfo.sum;
								descs[11] = parkInfo.surplus;
								descs[12] = parkInfo.contactor;
								descs[13] = parkInfo.sellerTel;
								descs[14] = parkInfo.memo;
								descs[15] = parkInfo.auditMemo;
								commenResult(
										getResources().getStringArray(
												R.array.mparkTitles), parkInfo);
							} else {
								showShortToast(resParkDetail.exceptions.get(0).message);
							}
							hideLoadingDialog();
						}
					}
				});
	}

	/**
	 * 获取数据，设置适配器
	 */
	private void commenResult(String[] description, NormalParkEntity parkInfo) {
		// A new adapter is built on each load, holding the title array and the descs array that
		// was just filled.
		adapter = new NUserParkDetailAdapter(description, descs);
		// The audit status goes into the right-hand top-bar view, which onCreate set up with empty
		// text.
		tv_main_right.setText(parkInfo.auditStatus);
		tv_main_right
				.setTextColor(getResources().getColor(R.color.red_myself_pressed));
		nuser_detail_lv.setVisibility(View.VISIBLE);
		nuser_detail_lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 判断是用户的那种停车场模式
	 * 
	 * @param type
	 * @return
	 */
	private String isType(String type) {
		// Maps type "2" to the merchant-lot label and "3" to the administrator-lot label. Null,
		// empty or any other code gives "".
		String result = "";
		if (!TextUtils.isEmpty(type)) {
			if (type.equals("2")) {
				result = "商户停车场";
			} else if (type.equals("3")) {
				result = "管理员停车场";
			}
		}
		return result;
	}

	/**
	 * 判断那种收费模式
	 * 
	 * @param isFiree
	 * @return
	 */
	private String isFree(String isFiree) {
		// Maps fee code "0" to free, and codes "1" to "4" to half an hour, one hour, one day and
		// one night; for example, "2" gives "一小时". Null, empty or any other code gives "".
		String result = "";
		if (!TextUtils.isEmpty(isFiree)) {
			if (isFiree.equals("0")) {
				result = "免费";
			} else if (isFiree.equals("1")) {
				result = "半小时";
			} else if (isFiree.equals("2")) {
				result = "一小时";
			} else if (isFiree.equals("3")) {
				result = "一天";
			} else if (isFiree.equals("4")) {
				result = "一夜";
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		nUserParkController = null;
		super.onDestroy();
	}
}
