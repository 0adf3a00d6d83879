/*
 * Shows the submitted parks and their audit states, fetched again each time the screen starts.
 * onStart calls getParkList, which subclasses replace to change the request. On success it
 * rebuilds parkList and rows in the same loop, so one position indexes both lists. onItemClick
 * uses that position to pass the park's auditID, together with from, to the detail screen.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.AddParkController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.NormalParkEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户提交的停车场: the parks the user submitted as a merchant (added, or applied for), each with
 * its audit state; a tap opens its audit detail (ParkDetailActivity with "auditID" and "from").
 * Opened with "from"="market" by the function page, and without extras after applying to manage
 * a park. NUserParkManagerActivity is the same list of the parks a user added.
 */
public class ParkListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	AddParkController addParkController;
	/** Passed on to the detail: "user" asks for a user's park, anything else a merchant's. */
	protected String from;
	/**
	 * Kept in step with rows: entry i is the park whose texts row i shows.
	 */
	private final ArrayList<NormalParkEntity> parkList = new ArrayList<NormalParkEntity>();
	/**
	 * The SimpleAdapter reads this list directly, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		addParkController = new AddParkController();
		from = getIntent().getStringExtra("from");
		// A missing extra means a merchant list, as when the screen opens after applying to manage
		// a park.
		if (from == null) {
			from = "market";
		}
		initTopBarForLeft(getString(R.string.matket_title), R.drawable.btn_back);
		// The row map keys fill the title, description and right-hand text views, in that order.
		adapter = new SimpleAdapter(this, rows, R.layout.normal_parks_item,
				new String[] { "sellerName", "addressInfo", "auditStatus" },
				new int[] { R.id.normal_parks_title, R.id.normal_parks_desc, R.id.normal_parks_right });
		ListView user_add_list = (ListView) findViewById(R.id.user_add_list);
		user_add_list.setAdapter(adapter);
		user_add_list.setOnItemClickListener(this);
	}

	protected int getLayout() {
		return R.layout.activity_aparklist_user;
	}

	/** Reloaded on every return, so a park just added or applied for shows. */
	@Override
	protected void onStart() {
		super.onStart();
		showLoadingDialog(getString(R.string.loading));
		getParkList(new SimpleCallback<RetEntity<NormalParkEntity>>() {
			@Override
			public void onCallback(RetEntity<NormalParkEntity> data) {
				hideLoadingDialog();
				// null means no response. On a failed response the first exception message is
				// shown and the old rows stay.
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else if (!data.success) {
					showShortToast(data.exceptions.get(0).message);
				} else {
					// Cleared before the refill, so a reload does not list the parks twice.
					parkList.clear();
					rows.clear();
					for (NormalParkEntity park : data.result.parkList) {
						parkList.add(park);
						Map<String, String> row = new HashMap<String, String>();
						row.put("sellerName", park.sellerName);
						row.put("addressInfo", park.addressInfo);
						row.put("auditStatus", park.auditStatus);
						rows.add(row);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Called from onStart. The callback receives a RetEntity whose result holds parkList.
	 */
	protected void getParkList(SimpleCallback callback) {
		addParkController.getMarketParkList(getString(R.string.GETPARKLISTBYSELLER), callback);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ParkDetailActivity.class);
		// The position is the parkList index, because both lists are built in the same loop.
		intent.putExtra("auditID", parkList.get(position).auditID);
		intent.putExtra("from", from);
		startAnimActivity(intent);
	}
}
