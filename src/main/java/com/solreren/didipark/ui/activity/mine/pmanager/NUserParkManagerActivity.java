/*
 * Reuses the park list for the user's own parks. It sets from to "user" after the parent has read
 * the intent, and it asks GETPARKLISTBYUSER instead of the merchant list. Its add button opens the
 * empty user form, and the parent's onStart reloads the list when that form closes.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.os.Bundle;
import android.view.View;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;

/**
 * 我添加的停车场: the parks the user added, each with its audit state (a tap opens its audit
 * detail with "from"="user"), and the add button, which opens the user's park form
 * (UpdateParkByUserActivity without a park).
 */
public class NUserParkManagerActivity extends ParkListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This overrides whatever the intent held, so every detail opened from here is a user's
		// park.
		from = "user";
		initTopBarForLeft(getString(R.string.nuser_park_manager_title), R.drawable.btn_back);
		findViewById(R.id.user_add).setOnClickListener(this);
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_nuser_park_manager;
	}

	@Override
	protected void getParkList(SimpleCallback callback) {
		addParkController.resParkList(getString(R.string.GETPARKLISTBYUSER), callback);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.user_add) {
			startAnimActivity(UpdateParkByUserActivity.class);
		} else {
			super.onClick(v);
		}
	}
}
