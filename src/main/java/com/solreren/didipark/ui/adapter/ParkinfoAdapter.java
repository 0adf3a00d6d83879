/*
 * Adapts a list of park summaries for a list view, reusing recycled rows and writing only each
 * entry's title into them.
 */
package com.solreren.didipark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.park.ParkInfomation;

import java.util.ArrayList;

/**
 * 停车概述列表: one row per summary, showing its title.
 */
public class ParkinfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater = LayoutInflater.from(MainApplication.getContext());
	/**
	 * The caller's list, held by reference and read on every request, so changes show only after
	 * the list view is told the data changed.
	 */
	private ArrayList<ParkInfomation.ParkInfo> list;

	public ParkinfoAdapter(ArrayList<ParkInfomation.ParkInfo> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With attach false the parent only supplies layout parameters, and the list view adds
			// the row itself.
			convertView = mInflater.inflate(R.layout.parkinfo_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.parkinfo_title))
				.setText(list.get(position).parkInfoTitle);
		return convertView;
	}
}
