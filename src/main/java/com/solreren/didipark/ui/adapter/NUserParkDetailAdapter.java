/*
 * Shows a park's details in a list with three row kinds: a picture row at position 0, title and
 * description rows in the middle, and a review-message row at the last position. getItemViewType
 * picks the kind from the position and descs.length, and getView inflates or reuses a row and
 * fills it from the titles and descs arrays. getCount is titles.length + 2, so descs is read by
 * position and titles by position - 1, and descs[0] holds the picture URL. The rows line up only
 * when descs.length equals titles.length + 2.
 */
package com.solreren.didipark.ui.adapter;

import android.text.TextUtils;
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
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;

public class NUserParkDetailAdapter extends BaseAdapter {

	class ViewHolderStatus {
		@Bind(R.id.aUser_item_title)
		TextView aUser_item_title;
		@Bind(R.id.aUser_item_description)
		TextView aUser_item_description;

		public ViewHolderStatus(View view) {
			ButterKnife.bind(this, view);
		}
	}

	class ViewHolderIcon {

		public ViewHolderIcon(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.update_pic)
		NetworkImageView update_pic;
		@Bind(R.id.add_pic)
		ImageView add_pic;
	}

	class ViewHolder {

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.aUser_item_title)
		TextView aUser_item_title;
		@Bind(R.id.aUser_item_description)
		TextView aUser_item_description;

	}

	/**
	 * Row kinds returned by getItemViewType; a list view needs each one to lie in 0 to TYPE_COUNT
	 * - 1.
	 */
	private final int TYPE_ONE = 0;
	private final int TYPE_TWO = 1;
	private final int TYPE_THREE = 2;
	private final int TYPE_COUNT = 3;

	private String[] titles;
	private String[] descs;
	private LayoutInflater inflater;
	/**
	 * The three holder fields are overwritten on each getView call and hold only the holder of the
	 * row being filled at that moment.
	 */
	private ViewHolder viewHolder;
	private ViewHolderStatus viewHolderStatus;
	private ViewHolderIcon viewHolderIcon;
	private String netPictureUrl;

	public NUserParkDetailAdapter() {
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * With 3 titles and 5 descs, position 0 is TYPE_ONE, position 4 is TYPE_THREE and positions 1
	 * to 3 are TYPE_TWO; position 0 wins even when descs has one entry.
	 */
	@Override
	public int getItemViewType(int position) {
		// position=0 //第一个item类型
		// position=descs.length-1 //最后一个item类型
		return position == 0 ? TYPE_ONE : (position == descs.length - 1 ? TYPE_THREE
				: TYPE_TWO);
	}

	/**
	 * The no-argument constructor leaves inflater and both arrays null, so getCount and getView
	 * only work on instances built by this one.
	 */
	public NUserParkDetailAdapter(String[] titles, String[] descs) {
		inflater = LayoutInflater.from(MainApplication.getContext());
		this.titles = titles;
		this.descs = descs;
	}

	@Override
	public int getCount() {
		// The two extra rows are the picture row at the top and the review-message row at the
		// bottom.
		return titles.length + 2;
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
	public boolean isEnabled(int position) {
		// Returning false for every position makes no row clickable or selectable.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// A list view passes back only a convertView of the same type, so each getTag cast below
		// matches the holder stored when that row was inflated.
		if (convertView == null) {
			switch (type) {
			case TYPE_ONE:
				convertView = inflater.inflate(
						R.layout.activity_addpark_icon, null);
				viewHolderIcon = new ViewHolderIcon(convertView);
				convertView.setTag(viewHolderIcon);
				break;

			case TYPE_TWO:
				convertView = inflater.inflate(
						R.layout.activity_lpark_user_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
				break;
			case TYPE_THREE:
				convertView = inflater.inflate(
						R.layout.activity_lpark_user_item, null);
				viewHolderStatus = new ViewHolderStatus(convertView);
				convertView.setTag(viewHolderStatus);
				break;
			}
		} else {
			switch (type) {
			case TYPE_ONE:
				viewHolderIcon = (ViewHolderIcon) convertView
						.getTag();
				break;
			case TYPE_TWO:
				viewHolder = (ViewHolder) convertView.getTag();
				break;
			case TYPE_THREE:
				viewHolderStatus = (ViewHolderStatus) convertView
						.getTag();
				break;
			}
		}
		switch (type) {
		case TYPE_ONE:
			viewHolderIcon.update_pic.setVisibility(View.VISIBLE);
			viewHolderIcon.add_pic.setVisibility(View.GONE);
			// When descs[0] is empty or null, none of the three image calls runs and update_pic
			// keeps whatever it already holds.
			netPictureUrl = descs[0];
			if (!TextUtils.isEmpty(netPictureUrl)) {
				viewHolderIcon.update_pic
						.setDefaultImageResId(R.drawable.default_avatar_big);
				viewHolderIcon.update_pic
						.setErrorImageResId(R.drawable.default_avatar_big);
				viewHolderIcon.update_pic.setImageUrl(netPictureUrl,
						ImageDownloader.getInstance().getImageLoader());
			}
			break;
		case TYPE_TWO:
			// Middle rows pair titles[position - 1] with descs[position]: position 1 shows
			// titles[0] beside descs[1].
			viewHolder.aUser_item_title.setText(titles[position - 1]);
			viewHolder.aUser_item_description.setText(descs[position]);
			break;
		case TYPE_THREE:
			viewHolderStatus.aUser_item_title.setText("审核留言");
			// An empty or null review message shows the placeholder "无" instead.
			if (TextUtils.isEmpty(descs[position])) {
				viewHolderStatus.aUser_item_description.setText("无");
			}else {
				viewHolderStatus.aUser_item_description.setText(descs[position]);
			}
			break;
		}

		return convertView;
	}
}
