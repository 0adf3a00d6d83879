/*
 * Feeds a personal-information ListView: position 0 shows an avatar, position 1 a divider, and
 * each later position a title and description at index position - 2. getView inflates or recycles
 * one of three layouts by view type and stores the holder it last used in a field. setBitmapIcon
 * writes into that stored icon holder, so getView must have bound position 0 first. The avatar
 * comes from a local file path, a cached picture or a network URL read from the ConfigDao.
 */
package com.solreren.didipark.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.controller.PictureController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.solreren.didipark.dao.ConfigDao;
import com.solreren.didipark.ui.gui.CircleImageView;
import com.solreren.didipark.util.BitmapUtils;

/**
 * 个人信息界面的ListView数据适配器
 */
public class MyInfoAdapter extends BaseAdapter {

	private String[] titles;
	private String[] descs;
	private LayoutInflater inflater;
	private ConfigDao mConfigDao;
	private ViewHolder viewHolder;							//activity_myinfo_item条目的ViewHolder
	private ViewHolderIcon viewHolderIcon;
	private ViewHolderView viewHolderView;					//activity_myinfo_view的View

	private final int TYPE_ONE = 0; // 具有图标的条目
	private final int TYPE_TWO = 1; // 正常的信息条目
	private final int TYPE_THREE = 2; // 分隔用的条目
	private final int TYPE_COUNT = 3; // 条目类型的数量

	public MyInfoAdapter(){

	}

	/**
	 * Requires descs to have at least as many entries as titles, since each text row reads both
	 * arrays at the same index; the inflater comes from the application context.
	 */
	public MyInfoAdapter(String[] titles, String[] descs, ConfigDao configDao) {
		inflater = LayoutInflater.from(MainApplication.getContext());
		mConfigDao = configDao;
		this.titles = titles;
		this.descs = descs;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// The returned values stay within 0 to 2, the three types counted by getViewTypeCount.
		int itemType = TYPE_TWO;
		if (position == 0) {
			itemType = TYPE_ONE;
		} else if (position == 1) {
			itemType = TYPE_THREE;
		} else {
			itemType = TYPE_TWO;
		}
		return itemType;
	}

	@Override
	public int getCount() {
		// Two extra rows hold the avatar and the divider; three titles give five rows, positions 0
		// to 4.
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
		// Position 1 is the divider; position 5 is also made unclickable, which with five or more
		// titles is the text row showing titles[3].
		if (position == 5 || position == 1) {
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemViewType = getItemViewType(position);
		if (convertView == null) {
			switch (itemViewType) {
			case TYPE_ONE:
				convertView = inflater.inflate(R.layout.activity_myinfo_icon, null);
				viewHolderIcon = new ViewHolderIcon(convertView);
				convertView.setTag(viewHolderIcon);
				break;
			case TYPE_TWO:
				convertView = inflater.inflate(R.layout.activity_myinfo_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
				break;
			case TYPE_THREE:
				convertView = inflater.inflate(R.layout.activity_myinfo_view, null);
				viewHolderView = new ViewHolderView(convertView);
				convertView.setTag(viewHolderView);
				break;

			default:
				break;
			}
		} else {
			switch (itemViewType) {
			case TYPE_ONE:
				viewHolderIcon = (ViewHolderIcon) convertView.getTag();
				break;
			case TYPE_TWO:
				viewHolder = (ViewHolder) convertView.getTag();
				break;
			case TYPE_THREE:
				viewHolderView = (ViewHolderView) convertView.getTag();
				break;

			default:
				break;
			}
		}

		switch (itemViewType) {
		case TYPE_ONE:
			String localUrl = mConfigDao.getLocalUrl();
			String netPictureUrl = mConfigDao.getNetPictureUrl();
			// A decodable local image file is preferred; an empty path, a failed read or a
			// zero-byte bitmap falls through to the network URL path.
			if (!TextUtils.isEmpty(localUrl)) {
				Bitmap readBitmapFromFile = BitmapUtils.readBitmapFromFile(localUrl);
				if (readBitmapFromFile != null && readBitmapFromFile.getByteCount() > 0) {
					viewHolderIcon.myInfo_item_icon.setImageBitmap(readBitmapFromFile);
				} else {
					setIcon(netPictureUrl);
				}
			} else {
				setIcon(netPictureUrl);
			}
			break;
		case TYPE_TWO:
			// Text rows start at position 2, so position 2 reads index 0 and position 6 reads
			// index 4.
			viewHolder.myInfo_item_title.setText(titles[position - 2]);
			viewHolder.myInfo_item_description.setText(descs[position - 2]);

			// Position 6 shows the bottom line instead of the top one, and position 2 shows the
			// top line; every other text row hides the bottom line.
			if (position == 6) {
				viewHolder.line_last.setVisibility(View.VISIBLE);
				viewHolder.line_first.setVisibility(View.GONE);
			} else {
				if (position == 2) {
					viewHolder.line_first.setVisibility(View.VISIBLE);
				}
				viewHolder.line_last.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	public void setBitmapIcon(Bitmap mBitmap) {
		viewHolderIcon.myInfo_item_icon.setImageBitmap(mBitmap);
		notifyDataSetChanged();
	}

	/**
	 * Checks the PictureController's local cache first. On a miss, or when the URL is empty, the
	 * view loads the URL through the shared image loader with the default avatar as its error
	 * image.
	 */
	private void setIcon(String netPictureUrl){
		if(!TextUtils.isEmpty(netPictureUrl)){
			PictureController controller = new PictureController();
			Bitmap bm = controller.getLocCache(netPictureUrl);
			if(null != bm){
				viewHolderIcon.myInfo_item_icon.setImageBitmap(bm);
			}else{
				viewHolderIcon.myInfo_item_icon.setErrorImageResId(R.drawable.default_avatar_big);
				viewHolderIcon.myInfo_item_icon.setImageUrl(netPictureUrl, ImageDownloader.getInstance().getImageLoader());
			}
		}else{
			viewHolderIcon.myInfo_item_icon.setErrorImageResId(R.drawable.default_avatar_big);
			viewHolderIcon.myInfo_item_icon.setImageUrl(netPictureUrl, ImageDownloader.getInstance().getImageLoader());
		}
	}
	class ViewHolder {
		@Bind(R.id.myInfo_item_description) TextView myInfo_item_description;
		@Bind(R.id.line_first) View line_first;
		@Bind(R.id.line_last) View line_last;
		@Bind(R.id.myInfo_item_title) TextView myInfo_item_title;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	
	class ViewHolderIcon{
		@Bind(R.id.myInfo_item_icon) CircleImageView myInfo_item_icon;
		public ViewHolderIcon(View view) {
			ButterKnife.bind(this, view);
		}
	}

	class ViewHolderView {
		public ViewHolderView(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
