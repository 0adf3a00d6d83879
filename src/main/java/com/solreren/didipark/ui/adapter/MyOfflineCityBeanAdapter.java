/*
 * Lists offline map cities with their name, size and download state from a shared list of
 * OfflineMapCityEntity. getView recycles rows through a holder, formats the byte size in megabytes
 * to one decimal, and builds a status text from progress and flag. A fully downloaded city gets
 * its flag reset and its row disabled.
 */
package com.solreren.didipark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.OfflineMapCityEntity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 展示离线下载 地图的adapter
 */
public class MyOfflineCityBeanAdapter extends BaseAdapter {

	private LayoutInflater mInflater = LayoutInflater.from(MainApplication
			.getContext());
	private List<OfflineMapCityEntity> mDatas;

	public MyOfflineCityBeanAdapter(List<OfflineMapCityEntity> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public boolean isEnabled(int position) {
		// Progress 100 marks a finished download, so that row cannot be clicked.
		if (mDatas.get(position).getProgress() == 100) {
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OfflineMapCityEntity bean = mDatas.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.offlinemap_item, parent,
					false);
			viewHolder.cityName = (TextView) convertView
					.findViewById(R.id.id_cityname);
			viewHolder.citysize = (TextView) convertView
					.findViewById(R.id.id_citysize);
			viewHolder.progress = (TextView) convertView
					.findViewById(R.id.id_progress);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.cityName.setText(bean.getCityName());
		/**
		 * 保留一位小数显示
		 */
		DecimalFormat df = new DecimalFormat("#.0");
		// Converts bytes to megabytes: 3145728 bytes gives 3.0, shown as "3.0m".
		double citysizeM = bean.getCitySize() / 1024.0 / 1024.0;
		if (citysizeM > 1) {
			viewHolder.citysize.setText(df.format(citysizeM) + "m");
		} else {
			// "#.0" drops the leading zero below one, so 524288 bytes formats as ".5" and the
			// prefix makes it "0.5m".
			viewHolder.citysize.setText("0" + df.format(citysizeM) + "m");
		}
		int progress = bean.getProgress();
		String msg = null;
		if (progress == 0) {
			msg = "未下载";
		} else if (progress == 100) {
			// Resetting the flag to NO_STATUS means a finished city never gets a waiting or
			// downloading suffix.
			bean.setFlag(OfflineMapCityEntity.Flag.NO_STATUS);
			msg = "已下载";
		} else {
			msg = progress + "%";
		}
		// Suffixes mark queued or active downloads; progress 40 while downloading shows
		// "40%【正在下载】".
		switch (bean.getFlag()) {
		case PAUSE:
			msg = msg + "【等待下载】";
			break;
		case DOWNLOADING:
			msg = msg + "【正在下载】";
			break;
		default:
			break;
		}
		viewHolder.progress.setText(msg);
		return convertView;
	}

	private class ViewHolder {
		TextView cityName;
		TextView citysize;
		TextView progress;
	}

}
