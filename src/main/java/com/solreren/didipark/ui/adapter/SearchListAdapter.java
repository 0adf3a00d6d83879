/*
 * Lists LatlngEntity search results, one row per entry, in one of two modes chosen by the
 * constructor's flag. When isPay is false, a row shows the seller name, sellerAddressInfo and a
 * distance formatted by MyDistanceUtil. When it is true, the row hides the distance view and shows
 * the name with addressInfo. addItem appends more results to the same list and asks the list view
 * to redraw.
 */
package com.solreren.didipark.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.util.MyDistanceUtil;

import java.util.ArrayList;

public class SearchListAdapter extends BaseAdapter {

	class ViewHolder {

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.search_item_kilometre)
		TextView search_item_kilometre;
		@Bind(R.id.search_item_num)
		TextView search_item_num;
		@Bind(R.id.search_item_name)
		TextView search_item_name;
		@Bind(R.id.search_item_address)
		TextView search_item_address;
	}

	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	private Context context;
	/**
	 * No shown code changes this after construction, so every row of one adapter takes the same
	 * display branch.
	 */
	private Boolean isPay = false;
	ArrayList<LatlngEntity> listEntity;

	public SearchListAdapter() {
	}

	public SearchListAdapter(ArrayList<LatlngEntity> list, boolean isPayTemp) {
		inflater = LayoutInflater.from(MainApplication.getContext());
		// The list is held by reference, so addItem also appends to the caller's ArrayList.
		listEntity = list;
		isPay = isPayTemp;
	}

	@Override
	public int getCount() {
		return listEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addItem(ArrayList<LatlngEntity> listEntityone) {
		listEntity.addAll(listEntityone);
		// This makes the list view ask for getCount again and redraw its visible rows after the
		// append.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_search_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.search_item_name.setText(listEntity.get(position).sellerName);
		// 缴费和预约显示需求不同
		if (!isPay) {
			viewHolder.search_item_address
					.setText(listEntity.get(position).sellerAddressInfo);
			viewHolder.search_item_kilometre
					.setText(MyDistanceUtil
							.getDistance(listEntity.get(position).distance));
		} else {
			// INVISIBLE keeps the view's space in the row, unlike GONE. Because isPay is fixed per
			// adapter, the other branch never has to restore visibility on a reused row.
			viewHolder.search_item_kilometre.setVisibility(View.INVISIBLE);
			viewHolder.search_item_address
					.setText(listEntity.get(position).addressInfo);
		}
		return convertView;
	}

}
