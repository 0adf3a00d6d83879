/*
 * Feeds a list view from a caller's list of location entries. getView inflates a row only when no
 * recycled one is offered, then writes the seller name and either shows the formatted distance or
 * hides its field.
 */
package com.solreren.didipark.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.util.MyDistanceUtil;

import java.util.ArrayList;

/**
 * 帮助列表: one row per entry with its name, and its distance when it has one.
 */
public class HelpListAdapter extends BaseAdapter {

	private LayoutInflater mInflater = LayoutInflater.from(MainApplication.getContext());
	/**
	 * Held by reference, not copied, and read on every count and row request, so changes show only
	 * after the adapter is notified.
	 */
	private ArrayList<LatlngEntity> list;

	public HelpListAdapter(ArrayList<LatlngEntity> list) {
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
			convertView = mInflater.inflate(R.layout.activtiy_help_item, parent, false);
		}
		LatlngEntity entity = list.get(position);
		((TextView) convertView.findViewById(R.id.help_item_title)).setText(entity.sellerName);
		TextView distance = (TextView) convertView.findViewById(R.id.help_item_distance);
		// Both branches set visibility because a recycled row may arrive hidden or shown from an
		// earlier entry. A null or empty distance hides the field.
		if (TextUtils.isEmpty(entity.distance)) {
			distance.setVisibility(View.GONE);
		} else {
			distance.setVisibility(View.VISIBLE);
			distance.setText(MyDistanceUtil.getDistance(entity.distance));
		}
		return convertView;
	}
}
