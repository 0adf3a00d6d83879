/*
 * Lists coupons for a list view. Each row shows the amount after the currency sign, the coupon
 * name, and the end day after a valid-until prefix.
 */
package com.solreren.didipark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.balance.CouponsEntity;

import java.util.ArrayList;

/**
 * 优惠券列表: amount, name and last day of each coupon.
 */
public class PreferentialtAdapter extends BaseAdapter {

	private LayoutInflater mInflater = LayoutInflater.from(MainApplication.getContext());
	private ArrayList<CouponsEntity> list;

	public PreferentialtAdapter(ArrayList<CouponsEntity> list) {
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
		// Ids are positions, so they stay stable only while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_coupons, parent, false);
		}
		// The fields are built by string concatenation, so a null amount or end day shows as the
		// text "null" rather than failing.
		CouponsEntity coupon = list.get(position);
		((TextView) convertView.findViewById(R.id.prefer_tv)).setText("¥" + coupon.amount);
		((TextView) convertView.findViewById(R.id.coupon_name)).setText(coupon.name);
		((TextView) convertView.findViewById(R.id.c_title)).setText("有效期至 " + coupon.endDay);
		return convertView;
	}
}
