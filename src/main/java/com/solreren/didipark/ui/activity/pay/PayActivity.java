/*
 * Keeps both tab fragments in one container and toggles them with show and hide, so each keeps its
 * state while the other tab is shown. onCreate adds the order fragment and selects tab 0. setTab
 * shows the chosen fragment, creates the reservation fragment on first use, hides the other
 * fragment and recolours both tab labels.
 */
package com.solreren.didipark.ui.activity.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.pay.frag.CreateOrderFragment;
import com.solreren.didipark.ui.activity.pay.frag.CreateReserveFragment;

/**
 * 缴费: the tabs "pay for parking" (CreateOrderFragment) and "reserve a place"
 * (CreateReserveFragment). The home page opens it for a logged-in user with a plate; the order
 * screens close it by its name once an order is paid or a place reserved.
 */
public class PayActivity extends BaseActivity {

	private TextView tv_left;
	private TextView tv_right;
	private CreateOrderFragment orderFragment;
	/** Made the first time its tab is chosen. */
	private CreateReserveFragment reserveFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initTopBarForLeft("缴费", R.drawable.btn_back);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);

		orderFragment = new CreateOrderFragment(this);
		// Added only once, here; setTab afterwards only shows or hides it.
		getSupportFragmentManager().beginTransaction().add(R.id.pay_content, orderFragment).commit();
		setTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			setTab(0);
			break;
		case R.id.tv_right:
			setTab(1);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/** Shows the pay tab (0) or the reservation tab (1). */
	private void setTab(int tab) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Tab 1 hides the order fragment by default. Tab 0 hides the reservation fragment instead,
		// which may still be null.
		Fragment hide = orderFragment;
		if (tab == 0) {
			hide = reserveFragment;
			transaction.show(orderFragment);
		} else if (reserveFragment == null) {
			reserveFragment = new CreateReserveFragment(this);
			transaction.add(R.id.pay_content, reserveFragment);
		} else {
			transaction.show(reserveFragment);
		}
		// Skips the hide in the first setTab(0), before any reservation fragment exists.
		if (hide != null) {
			transaction.hide(hide);
		}
		transaction.commit();
		markTab(tv_left, tab == 0);
		markTab(tv_right, tab == 1);
	}

	private void markTab(TextView tab, boolean selected) {
		// The selected tab gets white text on blue, the other dark grey text on white.
		tab.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
		tab.setBackgroundColor(selected ? Color.parseColor("#1976D2") : Color.WHITE);
	}
}
