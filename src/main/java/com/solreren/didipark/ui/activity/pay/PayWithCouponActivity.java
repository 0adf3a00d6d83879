/*
 * Fetches the coupon list once, when the screen is created, and sets it on the list. Picking a row
 * hands that coupon back to the caller through setResult and closes the screen. couponsList keeps
 * the entries in adapter order, so a row position indexes the coupon returned.
 */
package com.solreren.didipark.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.UserController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.CouponsEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.PreferentialtAdapter;

import java.util.ArrayList;

/**
 * 选择代金券: lists the user's coupons; a tap returns the coupon as "couponsEntity" with result
 * code 2, the code the order screens switch on. Back returns nothing (result 0).
 */
public class PayWithCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * This is not RESULT_OK (-1), so callers must test for 2 itself.
	 */
	public static final int RESULT_COUPON = 2;

	private ListView coupons_lv;
	private ArrayList<CouponsEntity> couponsList;
	private UserController userController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_with_coupon);
		initTopBarForLeft("选择代金券", R.drawable.btn_back);
		coupons_lv = (ListView) findViewById(R.id.coupons_lv);
		coupons_lv.setOnItemClickListener(this);
		userController = new UserController();
		getCouponsList();
	}

	private void getCouponsList() {
		showLoadingDialog(getString(R.string.loading));
		userController.getUserCouponsList(getString(R.string.GETUSERCOUPONSLIST), new SimpleCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				// null means a network failure. The list then has no adapter, so there are no rows
				// to tap.
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					RetEntity<CouponsEntity> entity = (RetEntity<CouponsEntity>) data;
					if (entity.success) {
						couponsList = entity.result.couponsList;
						coupons_lv.setAdapter(new PreferentialtAdapter(couponsList));
						// An empty list still gets an adapter, and the toast explains why nothing
						// is shown.
						if (couponsList.size() == 0) {
							showShortToast("暂无可用的代金券");
						}
					} else {
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				// The loading dialog closes on every path, after the outcome is shown.
				hideLoadingDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// putExtra accepts the coupon only as a Serializable or Parcelable, and the caller reads
		// it back under the same key.
		intent.putExtra("couponsEntity", couponsList.get(position));
		setResult(RESULT_COUPON, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		userController = null;
		super.onDestroy();
	}
}
