/*
 * Shows the city names from a string-array resource in a list and returns the tapped name to the
 * caller. onCreate hands the same array to CityAdapter, so a click position indexes straight back
 * into stringArrays, and onResult packs that name into the result and closes the screen.
 */
package com.solreren.didipark.ui.activity.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.CityAdapter;

public class CitySelectedActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "CitySelectedActivity";
	private ListView city_select;

	private String[] stringArrays;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_selected);

		stringArrays = getResources().getStringArray(R.array.cities);

		city_select = (ListView) findViewById(R.id.city_select);
		city_select.setVerticalScrollBarEnabled(false);
		city_select.setAdapter(new CityAdapter(stringArrays));

		city_select.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		onResult(stringArrays[position]);
	}

	private void onResult(String city) {
		hideLoadingDialog();

		Intent intent = new Intent();
		intent.putExtra("city", city);
		// The caller must check for result code 106 and read the "city" extra; pressing back
		// instead returns RESULT_OK with no extra.
		setResult(106, intent);
		finish();
	}
	private void onResultError() {
		hideLoadingDialog();

		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}
}
