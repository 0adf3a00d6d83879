/*
 * Shows car parks from a caller's list, one row per entry with its seller name and address,
 * inflating a row only when the list view offers none to reuse.
 */
package com.solreren.didipark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.park.LatlngEntity;

import java.util.ArrayList;

/**
 * The car parks one can pay at: name and address of each.
 */
public class PayByParkingListAdapter extends BaseAdapter {

	private LayoutInflater mInflater = LayoutInflater.from(MainApplication.getContext());
	private ArrayList<LatlngEntity> list;

	public PayByParkingListAdapter(ArrayList<LatlngEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are inserted or removed before
		// a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_pay_location_item, parent, false);
		}
		// Both fields are written every time, since a recycled row still holds the previous
		// entry's text.
		LatlngEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.search_item_name)).setText(entity.sellerName);
		((TextView) convertView.findViewById(R.id.search_item_address)).setText(entity.addressInfo);
		return convertView;
	}
}
