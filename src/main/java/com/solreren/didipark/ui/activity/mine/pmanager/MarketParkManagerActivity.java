/*
 * Turns the user's park form into the merchant's form. The parent builds the form from the
 * merchant titles because isMarket answers true, and this class adds a button that opens the apply
 * screen. It sends the fourteen fields to ADDPARKBYSELLER and, once the send succeeds, replaces
 * itself with the merchant park list.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;

/**
 * 添加商户停车场: the park form of a merchant who manages no park (AParkByUserAdapter's merchant
 * rows), sent to ADDPARKBYSELLER; once sent, the merchant's parks with their audit state
 * (ParkListActivity). Below the form, applying to manage a park already listed
 * (ParkApplyActivity).
 */
public class MarketParkManagerActivity extends UpdateParkByUserActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so this title replaces the one the parent chose from whether
		// a park was passed.
		initTopBarForBoth("添加商户停车场", R.drawable.btn_back, "提交", -1);
		findViewById(R.id.apply_market).setOnClickListener(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_shop_park_manager;
	}

	@Override
	protected boolean isMarket() {
		// The parent reads this for the title array, the row dialogs, the required-row check and
		// the "from" extra it gives the editor.
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.apply_market) {
			startAnimActivity(ParkApplyActivity.class);
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void upLoadPark(SimpleCallback callback) {
		// This path always adds a park, so no seller id is sent. Row 3 (descs[2]) is the kind,
		// with codes counted from 2: 商户停车场 goes as "2" and 管理员停车场 as "3". descs[5] and descs[7]
		// are the charge rows 6 and 8 that the parent's dialog fills.
		addParkController.upLoadPark(getString(R.string.ADDPARKBYSELLER), photo, null, descs[0], descs[1],
				code(TYPES, descs[2], 2), descs[3], descs[4], code(CHARGES, descs[5], 0), descs[6],
				code(CHARGES, descs[7], 0), descs[8], descs[9], descs[10], descs[11], descs[12], descs[13], callback);
	}

	@Override
	protected void onUpLoaded() {
		// "from"="market" makes the list open a merchant's detail. finish() means back from the
		// list skips the form that was already sent.
		Intent intent = new Intent(this, ParkListActivity.class);
		intent.putExtra("from", "market");
		startAnimActivity(intent);
		finish();
	}
}
