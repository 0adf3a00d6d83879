/*
 * Hosts the entrance help fragment as the whole screen, placing it into android.R.id.content
 * without a layout of its own.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.os.Bundle;

import com.solreren.didipark.ui.activity.base.BaseActivity;

/**
 * The help page (the home hub's fragment entrance.HelpActivity) as a screen of its own, for the
 * old home's help tile.
 */
public class HelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, new com.solreren.didipark.ui.activity.entrance.HelpActivity())
				.commit();
	}
}
