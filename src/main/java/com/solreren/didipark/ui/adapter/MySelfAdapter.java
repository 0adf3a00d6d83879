/*
 * Builds menu rows from two parallel arrays: the count comes from items alone, and each row takes
 * the title and the icon at the same index.
 */
package com.solreren.didipark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;

/**
 * 我的: the menu rows, each a title with its icon on the left. items and icons go in the same
 * order.
 */
public class MySelfAdapter extends BaseAdapter {

	private LayoutInflater mInflater = LayoutInflater.from(MainApplication.getContext());
	private String[] items;
	private int[] icons;

	public MySelfAdapter(String[] items, int[] icons) {
		this.items = items;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_myself_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.myself_title_name);
		title.setText(items[position]);
		// Only the left drawable is set, and 0 leaves the other sides empty. icons must be at
		// least as long as items or this index fails.
		title.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
		return convertView;
	}
}
