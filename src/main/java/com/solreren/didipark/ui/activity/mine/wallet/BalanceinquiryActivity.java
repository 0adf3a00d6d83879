/*
 * Switches between two fragments in one container. Each tab click, and every onCreate or
 * onNewIntent, calls showPage. showPage builds a new fragment for the tab, replaces whatever
 * R.id.content holds and marks only that tab as selected.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;

/**
 * 我的钱包: two tabs over one page area, the wallet (balance and recharge, the WalletActivity
 * fragment) and the coupons (the PreferentialtActivity fragment). The wallet shows first, and
 * again, freshly loaded, when a screen brings this one back (SuccessActivity after a withdrawal).
 */
public class BalanceinquiryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balanceinquiry);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.wallet).setOnClickListener(this);
		findViewById(R.id.preferential).setOnClickListener(this);
		showPage(R.id.wallet);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Runs when the existing activity is reused instead of recreated, so the wallet is rebuilt
		// even if the coupons page was showing.
		showPage(R.id.wallet);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.wallet:
		case R.id.preferential:
			showPage(v.getId());
			break;
		default:
			break;
		}
	}

	/** Shows the tab's page, made anew so that it loads its data again. */
	private void showPage(int tab) {
		Fragment page = tab == R.id.wallet ? new WalletActivity(this) : new PreferentialtActivity(this);
		// replace removes the previous page, so switching tabs never leaves old fragments stacked
		// in the container.
		getSupportFragmentManager().beginTransaction().replace(R.id.content, page).commit();
		// The selected state gives the tab its look, and exactly one tab is selected after each
		// call.
		findViewById(R.id.wallet).setSelected(tab == R.id.wallet);
		findViewById(R.id.preferential).setSelected(tab == R.id.preferential);
	}
}
