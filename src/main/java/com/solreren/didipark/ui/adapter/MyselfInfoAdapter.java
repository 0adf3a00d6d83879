/*
 * Shows a list of messages, each row with a read-state icon and a title taken from a
 * MyselfInformation entry. getView inflates or recycles a row with a ButterKnife-bound holder,
 * then styles it by the entry's readFlg.
 */
package com.solreren.didipark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.MyselfInformation;

import java.util.ArrayList;

public class MyselfInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<MyselfInformation> parkInfos;
	private ViewHolder viewHolder;

	/**
	 * This constructor leaves the inflater and list null, so getCount and getView need the
	 * list-taking constructor.
	 */
	public MyselfInfoAdapter() {

	}

	public MyselfInfoAdapter(ArrayList<MyselfInformation> parkInfos) {
		inflater = LayoutInflater.from(MainApplication.getContext());
		this.parkInfos = parkInfos;
	}

	@Override
	public int getCount() {
		return parkInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.parkinfo_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Any exception or error thrown while styling the row is caught and dropped, so the fresh
		// or recycled view is still returned.
		try {
			if (parkInfos.size() > 0) {
				// A readFlg of "1" gets the read icon and the color_d2 text color; any other value
				// gets the unread icon and black text.
				if (parkInfos.get(position).readFlg.equals("1")) {
					viewHolder.parkinfo_icon
							.setImageResource(R.drawable.myinfo_icon_read);
					viewHolder.parkinfo_title.setTextColor(MainApplication
							.getContext().getResources()
							.getColor(R.color.color_d2));
				} else {
					viewHolder.parkinfo_icon
							.setImageResource(R.drawable.myinfo_icon);
					viewHolder.parkinfo_title.setTextColor(MainApplication
							.getContext().getResources()
							.getColor(R.color.black));
				}
				viewHolder.parkinfo_title
						.setText(parkInfos.get(position).msgTitle);

			}
		} catch (Exception e) {
		} catch (Throwable e) {
		}
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.parkinfo_icon) ImageView parkinfo_icon;
		@Bind(R.id.parkinfo_title) TextView parkinfo_title;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
