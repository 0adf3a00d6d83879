/*
 * Copies the SDK's offline city list into two parallel lists: mDatas for the adapter and mCityIds
 * for SDK calls. Both are filled in the same loop, so an index names the same city in each. Row
 * taps pause or start a download through MKOfflineMap and change the row's flag. The SDK reports
 * progress to onGetOfflineMapState, which finds the row by city id.
 */
package com.solreren.didipark.ui.activity.mysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.OfflineMapCityEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.MyOfflineCityBeanAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线地图: the map SDK's offline cities with their download progress. Tapping a city starts its
 * download, tapping it again while it downloads pauses it.
 */
public class OfflineMapActivity extends BaseActivity implements MKOfflineMapListener, AdapterView.OnItemClickListener {

	ListView id_offline_map_lv;
	private MKOfflineMap mOffline;
	private List<OfflineMapCityEntity> mDatas = new ArrayList<OfflineMapCityEntity>();
	/** The SDK's city id of each row. */
	private List<Integer> mCityIds = new ArrayList<Integer>();
	private MyOfflineCityBeanAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offlinemap);
		initTopBarForLeft(getString(R.string.offlinemap_title), R.drawable.btn_back);
		id_offline_map_lv = (ListView) findViewById(R.id.id_offline_map_lv);
		mOffline = new MKOfflineMap();
		// Registers this activity as the listener that receives download state updates.
		mOffline.init(this);
		for (MKOLSearchRecord record : mOffline.getOfflineCityList()) {
			// null for a city never downloaded; that row starts at 0 progress.
			MKOLUpdateElement update = mOffline.getUpdateInfo(record.cityID);
			OfflineMapCityEntity bean = new OfflineMapCityEntity(record.cityName, record.dataSize,
					update == null ? 0 : update.ratio);
			// A paused download shows as paused, so the next tap resumes it through start.
			if (update != null && update.status == MKOLUpdateElement.SUSPENDED) {
				bean.setFlag(OfflineMapCityEntity.Flag.PAUSE);
			}
			mDatas.add(bean);
			mCityIds.add(record.cityID);
		}
		adapter = new MyOfflineCityBeanAdapter(mDatas);
		id_offline_map_lv.setAdapter(adapter);
		id_offline_map_lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OfflineMapCityEntity bean = mDatas.get(position);
		int cityID = mCityIds.get(position);
		// Any flag other than DOWNLOADING leads to start, and the flag changes only if start
		// reports success.
		if (bean.getFlag() == OfflineMapCityEntity.Flag.DOWNLOADING) {
			mOffline.pause(cityID);
			bean.setFlag(OfflineMapCityEntity.Flag.PAUSE);
		} else if (mOffline.start(cityID)) {
			bean.setFlag(OfflineMapCityEntity.Flag.DOWNLOADING);
		}
		adapter.notifyDataSetChanged();
	}

	/** A download step: the row of the city (state is its id) shows the new progress. */
	@Override
	public void onGetOfflineMapState(int type, int state) {
		if (type != MKOfflineMap.TYPE_DOWNLOAD_UPDATE) {
			return;
		}
		// state is boxed to an Integer here, so indexOf searches for the id. It gives -1 when the
		// city is not listed, and the row is then left alone.
		int index = mCityIds.indexOf(state);
		MKOLUpdateElement update = mOffline.getUpdateInfo(state);
		if (index >= 0 && update != null) {
			mDatas.get(index).setProgress(update.ratio);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the SDK instance created in onCreate.
		mOffline.destroy();
		super.onDestroy();
	}
}
