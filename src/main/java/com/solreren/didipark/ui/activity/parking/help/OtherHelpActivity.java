/*
 * Shows one destination on a Baidu map and searches around it for further places matching a
 * keyword, drawing each result as a tappable marker with a detail panel. onCreate reads the stored
 * position and sets up the map, then getBody and targetBaiduPoi draw the intent's target and send
 * the first nearby search. Results go from MyBaiduSearchListener to addInfosOverlay, one
 * MarketLoadTask per place; each task's onPostExecute adds a marker and, once the batch has
 * drained and fewer than 50 markers exist, requests the next page. The shared flags isSearch and
 * isEnd gate that loop; map gestures and zoom toggle isSearch, and marker taps swap pressed and
 * normal icons and refill the panel.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solreren.didipark.R;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.LogController;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.core.cache.ImageLruLoader;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.base.loc.BaseLocationActivity;
import com.solreren.didipark.ui.activity.parking.OtherDetailsActivity;
import com.solreren.didipark.ui.activity.parking.ParkingDetailsActivity;
import com.solreren.didipark.ui.gui.ZoomControlView;
import com.solreren.didipark.util.MyDistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherHelpActivity extends BaseLocationActivity {
	private final String TAG = OtherHelpActivity.class.getSimpleName();

	/**
	 * Entries are addressed by index everywhere in this class, in the order of these ids;
	 * targetBaiduPoi and the marker click handler show what each index displays.
	 */
	@Bind({R.id.btn_resr, R.id.btn_call, R.id.btn_nav, R.id.park_plus, R.id.park_distance, R.id.park_details,
			R.id.park_address, R.id.park_price, R.id.park_plus_title, R.id.park_price_title })
	List<TextView> tvList;
	@Bind(R.id.map_detiles)
	RelativeLayout map_detiles;

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	/**
	 * lastMarker is the selected marker, or null when none is; targetMarker is the intent's
	 * destination, drawn above search results with zIndex 9.
	 */
	private Marker lastMarker = null;
	private Marker targetMarker = null;
	/**
	 * 是否可以进行附近搜索
	 */
	private boolean isSearch = true;
	/**
	 * Set when the user leaves; once true, no further markers are added and no further pages are
	 * requested.
	 */
	private boolean isEnd = false;
	/**
	 * Page index of the next nearby search; clearCommen resets it to 0, so the first request after
	 * setup asks for page 0.
	 */
	private int pageNum = 1;
	private PoiSearch mPoiSearch = PoiSearch.newInstance();

	private ImageLruLoader lruLoader;
	private LatLng targetLatlng;
	private LatlngEntity lastEntity, pDetailsbean;
	/**
	 * Tasks still waiting to place a marker; when the last one removes itself, the current page
	 * counts as finished.
	 */
	private List<MarketLoadTask> marketTaskList = new ArrayList<MarketLoadTask>();
	/**
	 * Entities that already have a marker, used to skip results at identical coordinates and to
	 * stop paging at 50.
	 */
	private List<LatlngEntity> latlngEntities = new ArrayList<LatlngEntity>();
	private List<LatlngEntity> otherList = new ArrayList<LatlngEntity>();
	private MarketLoadTask marketLoadTask;
	private String keyword, type;

	@Bind(R.id.ZoomControlView)
	ZoomControlView ZoomControlView;
	private SearchController searchController;
	private LogController logController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_location);
		// Binding must come before getCurrentLatlng, because map setup writes to ZoomControlView,
		// map_detiles and tvList.
		ButterKnife.bind(this);
		searchController = new SearchController();
		logController = new LogController();
		getCurrentLatlng();

	}

	/**
	 * A missing or non-numeric stored lat/lon makes Double.parseDouble throw; that, or any
	 * exception from map setup, is logged and ends the screen. On success the search centre starts
	 * at the user's position, and targetBaiduPoi later moves it to the target.
	 */
	public void getCurrentLatlng() {
		try {
			mCurrentLatLng = new LatLng(Double.parseDouble(mConfigDao.getLat()),
					Double.parseDouble(mConfigDao.getLon()));
			mCurrentTaskLatLng = mCurrentLatLng;
			initMap();
			// The gesture and tap listeners are installed only after initMap has drawn the target
			// and sent the first search.
			initMapClickEvent();
			initMarkerClickEvent();
		} catch (Exception e) {
			e.printStackTrace();
			logController.doLog(getString(R.string.DOUSERLOG), "HelpLocationActivity:getCurrentLatlng-->"
					+ e.toString());
			// Without its map there is nothing to show, so the screen closes before it resumes.
			finish();
		}
	}

	/**
	 * 初始化地图
	 */
	@Override
	public void initMap() throws Exception {
		mMapView = (MapView) findViewById(R.id.mMapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);

		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mCurrentLatLng)
				.zoom(17).build()));

		ZoomControlView.setMapView(mMapView);
		setMyLocationData();
		// 重置地图状态
		clearCommen();
		// clearCommen leaves isSearch false, so it is switched back on here.
		isSearch = true;
		// Replaces the zoom 17 applied above; 13 is at or above the threshold of 12 under which
		// the map listeners switch searching off.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mCurrentLatLng)
				.zoom(13).build()));
		getBody();

	}

	private void getBody() throws Exception {
		// Without a "targetBean" extra the screen closes; the "keyword" extra becomes the search
		// keyword for every page.
		pDetailsbean = (LatlngEntity) this.getIntent().getSerializableExtra("targetBean");
		keyword = this.getIntent().getStringExtra("keyword");
		if (pDetailsbean != null) {
			targetBaiduPoi(pDetailsbean, keyword);
		} else {
			finish();
		}
	}

	/**
	 * The location dot is drawn once at mCurrentLatLng, with a fixed accuracy of 100 and heading
	 * 0.
	 */
	public void setMyLocationData() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
		MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder().accuracy(100)
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(0).latitude(mCurrentLatLng.latitude).longitude(mCurrentLatLng.longitude).build();

		mBaiduMap.setMyLocationData(locData);
	}

	/**
	 * 百度poi标注
	 */
	private void targetBaiduPoi(LatlngEntity targetEntity, String keyword) throws Exception {
		// The map is cleared before the target marker is drawn, since clearCommen removes every
		// overlay and would otherwise erase it.
		this.clearCommen();
		targetMarker(targetEntity);
		// Re-enabled after clearCommen, otherwise MarketLoadTask ignores every result and paging
		// never starts. The search is centred on the target.
		isSearch = true;
		mCurrentTaskLatLng = new LatLng(targetEntity.lat, targetEntity.lon);
		// pageNum is 0 here because clearCommen just reset it.
		searchWBaidu(mCurrentTaskLatLng, keyword, Constant.PARKNUMBER, Constant.PARKRADIUS, pageNum);
		map_detiles.setVisibility(View.VISIBLE);
		// Panel for the target: index 0 (btn_resr) hidden, index 1 (btn_call) shown and enabled
		// only when a phone number exists, which index 3 then displays.
		tvList.get(0).setVisibility(View.GONE);
		tvList.get(1).setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(targetEntity.iphoneNumber)) {
			tvList.get(1).setEnabled(false);
			tvList.get(1).setBackgroundResource(R.drawable.bg_used_);
			tvList.get(3).setText("未知");
		} else {
			tvList.get(1).setEnabled(true);
			tvList.get(1).setBackgroundResource(R.drawable.bg_location_btn);
			tvList.get(3).setText(targetEntity.iphoneNumber);
		}
		tvList.get(4).setText(MyDistanceUtil.getDistance(targetEntity.distance));
		tvList.get(5).setText(targetEntity.sellerName);
		tvList.get(6).setText(targetEntity.sellerAddressInfo);
		// The price value is blanked, park_plus_title becomes the phone label for index 3, and the
		// price title is hidden.
		tvList.get(7).setText("");
		tvList.get(8).setText("电    话 :");
		tvList.get(9).setVisibility(View.INVISIBLE);
	}

	/**
	 * The entity is stored in the marker's extras under "poiInfo", the key every click handler
	 * reads back. Adding it to latlngEntities keeps a search result at the same exact coordinates
	 * from getting a second marker. The marker starts out selected, with the pressed icon and both
	 * targetMarker and lastMarker pointing at it.
	 */
	public void targetMarker(LatlngEntity mTargetEntity) {
		try {
			targetLatlng = new LatLng(mTargetEntity.lat, mTargetEntity.lon);
		} catch (Exception e) {
			e.printStackTrace();
		}

		OverlayOptions overlayOptions = new MarkerOptions().position(targetLatlng).icon(bdSearchPre).zIndex(9);
		Marker marker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
		Bundle bundle = new Bundle();
		bundle.putSerializable("poiInfo", mTargetEntity);
		marker.setExtraInfo(bundle);
		latlngEntities.add(mTargetEntity);
		otherList.add(mTargetEntity);
		targetMarker = marker;
		lastMarker = marker;

		MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(targetLatlng);
		mBaiduMap.animateMapStatus(statusUpdate);
	}

	@Override
	public void initMArc() {
		
	}

	/**
	 * 地图事件监听
	 */
	@Override
	public void initMapClickEvent() {
		// Gestures and zoom decide isSearch: cleared when a gesture starts, so results arriving
		// mid-gesture add nothing and request no page, then set again from the final centre and
		// zoom.
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			float startZoom;

			public void onMapStatusChange(MapStatus arg0) {

			}

			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				float endZoom = mapStatus.zoom;
				if (mCurrentTaskLatLng.latitude == mapStatus.target.latitude
						&& mCurrentTaskLatLng.longitude == mapStatus.target.longitude) {
					// Same centre: only the zoom decides, so 11.5 turns searching off and 12 turns
					// it on.
					if (mapStatus.zoom < 12) {
						isSearch = false;
					} else {
						isSearch = true;
					}
				} else {
					// Example: a gesture ending 1500 m from the search centre rounds above 1000,
					// so that point becomes the new centre and paging restarts at page 1; any
					// later page request from onPostExecute searches around it.
					if (Math.round(DistanceUtil.getDistance(mCurrentTaskLatLng, mapStatus.target)) > 1000) {
						mCurrentTaskLatLng = mapStatus.target;
						isSearch = true;
						pageNum = 1;
					} else {
						// A shorter drag keeps the centre; searching resumes as the zoom allows.
						isSearch = mapStatus.zoom >= 12;
					}
				}
				// startZoom was recorded when the gesture began; a zoom change refreshes the
				// buttons, which also resets isSearch from the zoom and so overrides the value set
				// above when the zoom is below 12.
				if (startZoom != endZoom) {
					refreshScaleAndZoomControl();
				}

			}

			public void onMapStatusChangeStart(MapStatus mapStatus) {
				isSearch = false;
				startZoom = mapStatus.zoom;
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				// A tap on empty map clears the selection: a selected search result gets its
				// normal icon (getBitmapPlusNor for parking, baiNor otherwise) and lastMarker
				// becomes null, while a selected target stays in lastMarker. The target returns to
				// its normal bdSearch icon and the panel hides.
				if (lastMarker != null && lastMarker != targetMarker) {
					lastEntity = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
					if (lastEntity.isPark) {
						lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
					} else {
						lastMarker.setIcon(baiNor);
					}
					lastMarker = null;
				}
				if (targetMarker != null) {
					targetMarker.setIcon(bdSearch);
				}
				map_detiles.setVisibility(View.GONE);
			}
		});

		refreshScaleAndZoomControl();
	}

	/**
	 * 设置Maker事件监听
	 */
	@Override
	public void initMarkerClickEvent() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			// The tapped marker gets its pressed icon (bdSearchPre for the target,
			// getBitmapPlusPre for parking, baiPre otherwise); when a different marker was
			// selected, that one gets its normal icon back.
			public boolean onMarkerClick(Marker marker) {
				final LatlngEntity bean = (LatlngEntity) marker.getExtraInfo().get("poiInfo");
				// The tapped entity replaces the intent's target for the call button, and
				// targetLatlng for the navigation button.
				pDetailsbean = bean;
				targetLatlng = new LatLng(bean.lat, bean.lon);
				// Raised to 8 so the tapped marker sits above other results at 5; the target was
				// added at 9.
				marker.setZIndex(8);

				if (lastMarker == null) {
					if (marker == targetMarker) {
						marker.setIcon(bdSearchPre);
					} else {
						if (bean.isPark) {
							marker.setIcon(getBitmapPlusPre(bean));
						} else {
							marker.setIcon(baiPre);
						}
					}
				} else if (lastMarker != null && lastMarker == marker) {
					// Same marker tapped again: its pressed icon is reapplied, and because
					// lastMarker is that marker, setZIndex(5) below puts it back to 5 after the 8
					// set above.
					if (targetMarker == marker) {
						marker.setIcon(bdSearchPre);
						lastEntity = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
						if (lastMarker != marker) {
							if (lastMarker != targetMarker) {
								if (lastEntity.isPark) {
									lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get(
											"poiInfo")));
								} else {
									lastMarker.setIcon(baiNor);
								}

							} else {
								lastMarker.setIcon(bdSearch);
							}
						}
					} else {
						if (bean.isPark) {
							marker.setIcon(getBitmapPlusPre(bean));
						} else {
							marker.setIcon(baiPre);
						}
					}
					lastMarker.setZIndex(5);
				} else if (lastMarker != null && lastMarker != marker) {
					lastEntity = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
					if (targetMarker == lastMarker) {
						lastMarker.setIcon(bdSearch);
						if (bean.isPark) {
							marker.setIcon(getBitmapPlusPre(bean));
						} else {
							marker.setIcon(baiPre);
						}
					} else {
						if (marker == targetMarker) {
							marker.setIcon(bdSearchPre);
						} else {
							if (bean.isPark) {
								marker.setIcon(getBitmapPlusPre(bean));
							} else {
								marker.setIcon(baiPre);
							}
						}
						if (lastEntity.isPark) {
							lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
						} else {
							lastMarker.setIcon(baiNor);
						}
					}
					lastMarker.setZIndex(5);
				}
				map_detiles.setVisibility(View.VISIBLE);
				// Parking entities show the reserve button, enabled only for partners, and the
				// parkSurplus value in index 3.
				if (bean.isPark) {
					tvList.get(1).setVisibility(View.GONE);
					tvList.get(0).setVisibility(View.VISIBLE);
					if (bean.isPartner) {
						tvList.get(0).setEnabled(true);
						tvList.get(0).setBackgroundResource(R.drawable.bg_location_btn);
					} else {
						tvList.get(0).setEnabled(false);
						tvList.get(0).setBackgroundResource(R.drawable.bg_used_);
					}
					// The placeholder is shown when parkSurplus is empty or when both it and
					// parkSum are "0"; surplus "0" with a total of "20" shows "0".
					// Integer.parseInt throws NumberFormatException on non-numeric text.
					if (TextUtils.isEmpty(bean.parkSurplus)) {
						tvList.get(3).setText("未知");
					} else if (Integer.parseInt(bean.parkSurplus) == 0 && Integer.parseInt(bean.parkSum) == 0) {
						tvList.get(3).setText("未知");
					} else {
						tvList.get(3).setText(bean.parkSurplus);
					}
				} else {
					// Other places hide the reserve button while keeping its space, and use the
					// same phone layout that targetBaiduPoi sets up.
					tvList.get(0).setVisibility(View.INVISIBLE);
					tvList.get(1).setVisibility(View.VISIBLE);
					tvList.get(7).setText("");
					tvList.get(8).setText("电    话 :");
					tvList.get(9).setVisibility(View.INVISIBLE);
					if (TextUtils.isEmpty(bean.iphoneNumber)) {
						tvList.get(1).setEnabled(false);
						tvList.get(1).setBackgroundResource(R.drawable.bg_used_);
						tvList.get(3).setText("未知");
					} else {
						tvList.get(1).setEnabled(true);
						tvList.get(1).setBackgroundResource(R.drawable.bg_location_btn);
						tvList.get(3).setText(bean.iphoneNumber);
					}
				}

				tvList.get(4).setText(MyDistanceUtil.getDistance(bean.distance));
				tvList.get(5).setText(bean.sellerName);
				tvList.get(6).setText(bean.sellerAddressInfo);

				// Centres on the tapped place; returning true marks the tap as handled.
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(targetLatlng));
				// Remembered so that the next tap or map click can restore its normal icon.
				lastMarker = marker;
				return true;
			}
		});
	}

	/**
	 * 刷新ZoomControlView(缩放按钮、比例尺)
	 */
	private void refreshScaleAndZoomControl() {
		// The zoom buttons get the rounded level (12.6 becomes 13), while the search threshold
		// uses the raw value, so 11.9 switches searching off.
		ZoomControlView.refreshZoomButtonStatus(Math.round(mBaiduMap.getMapStatus().zoom));
		if (mBaiduMap.getMapStatus().zoom < 12) {
			isSearch = false;
		} else {
			isSearch = true;
		}
	}

	/**
	 * 清除资源
	 */
	public void clearCommen() {
		// AsyncTask delivers onCancelled instead of onPostExecute for a cancelled task, so none of
		// these tasks adds a marker after the clear.
		try {
			for (MarketLoadTask task : marketTaskList) {
				task.cancel(true);
			}
			isSearch = false;
			lastMarker = null;
			// Removes every overlay, the target marker included; targetBaiduPoi redraws the target
			// afterwards.
			mBaiduMap.clear();
			latlngEntities.clear();
			pageNum = 0;
			if (map_detiles != null) {
				map_detiles.setVisibility(View.GONE);
			}
			marketTaskList.clear();
		} catch (Exception e) {
			logController.doLog(getString(R.string.DOUSERLOG), "HelpLocationActivity:clearCommen()-->"
					+ e.toString());
		}
	}

	private void searchWBaidu(LatLng latlng, String parkInfo, int number, int radius, int pageNum) {
		try {
			// A new listener replaces the previous one on each request, and results arrive
			// asynchronously in onGetPoiResult. A thrown exception is only logged, and no new
			// batch of tasks starts, so paging stops there.
			mPoiSearch.setOnGetPoiSearchResultListener(new MyBaiduSearchListener());
			mPoiSearch.searchNearby(setPoiOption(latlng, parkInfo, number, radius, pageNum));
		} catch (Exception e) {
			logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:search-->" + e.toString());
		}
	}

	/**
	 * poi 周边搜索
	 */
	private PoiNearbySearchOption setPoiOption(LatLng latlng, String parkInfo, int number, int radius, int pageNum) {
		// number is the page size and pageNum selects the page of results sorted nearest first.
		PoiNearbySearchOption pnso = new PoiNearbySearchOption();
		pnso.pageCapacity(number);
		pnso.keyword(parkInfo);
		pnso.location(latlng);
		pnso.radius(radius);
		pnso.pageNum(pageNum);
		pnso.sortType(PoiSortType.distance_from_near_to_far);
		return pnso;
	}

	/**
	 * 信息图加载
	 */

	public void addInfosOverlay(List<LatlngEntity> infos) {
		// Each task is recorded in marketTaskList, whose emptying in onPostExecute marks the batch
		// as done. An empty list of places starts no task, so paging stops.
		for (int i = 0; i < infos.size(); i++) {
			marketLoadTask = new MarketLoadTask();
			marketLoadTask.execute(infos.get(i));
			marketTaskList.add(marketLoadTask);
		}
	}

	/**
	 * Marker加载异步任务
	 */
	class MarketLoadTask extends AsyncTask<Object, Integer, Object> {

		/**
		 * Only hands the entity on: its marker is added in onPostExecute, on the UI thread, where
		 * the map and latlngEntities are also cleared and read.
		 */
		@Override
		public Object doInBackground(Object... params) {
			return params[0];
		}

		/**
		 * Runs from onPostExecute on the UI thread and returns null without doing anything once
		 * isEnd is set or while isSearch is off. A result whose lat and lon both equal an existing
		 * entity's exactly is dropped. Otherwise it gets a baiNor marker at zIndex 5 carrying the
		 * entity under "poiInfo".
		 */
		private Object addMarker(Object... params) {
			LatlngEntity resultEntity = null;
			if (!isEnd && isSearch) {
				try {
					boolean isConstain = false;
					resultEntity = (LatlngEntity) params[0];
					for (int i = 0; i < latlngEntities.size(); i++) {
						LatlngEntity latlngEntity = latlngEntities.get(i);
						if (latlngEntity.lat == resultEntity.lat && latlngEntity.lon == resultEntity.lon) {
							isConstain = true;
							break;
						}
					}
					if (!isConstain) {
						LatLng latLng = new LatLng(resultEntity.lat, resultEntity.lon);
						OverlayOptions overlayOptions;
						Marker marker;
						overlayOptions = new MarkerOptions().position(latLng).icon(baiNor);
						resultEntity.isBaidu = true;
						marker = (Marker) (mBaiduMap.addOverlay(overlayOptions));
						marker.setZIndex(5);
						Bundle bundle = new Bundle();
						bundle.putSerializable("poiInfo", resultEntity);
						marker.setExtraInfo(bundle);
						latlngEntities.add(resultEntity);
					}
				} catch (Exception e) {
					e.printStackTrace();
					logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:doInBackground-->"
							+ e.toString());
				}
			}
			return resultEntity;
		}

		@Override
		public void onPostExecute(Object result) {
			super.onPostExecute(result);
			addMarker(result);
			// Removed even while searching is off, so the batch can still end and page on.
			marketTaskList.remove(this);
			if (!isEnd && isSearch) {
				try {
					// A page ends when its last task has removed itself, and the next one is
					// requested only while fewer than 50 markers exist: with 48 markers another
					// page is fetched, with 50 none.
					if (marketTaskList.size() == 0 && latlngEntities.size() < 50 && isSearch) {
						pageNum++;
						searchWBaidu(mCurrentTaskLatLng, keyword, Constant.PARKNUMBER, Constant.PARKRADIUS, pageNum);
					}
					if (this != null && this.getStatus() == AsyncTask.Status.RUNNING) {
						this.cancel(true);
					}
				} catch (Exception e) {
					logController.doLog(getString(R.string.DOUSERLOG), "LocationActivity:onPostExecute-->"
							+ e.toString());
				}
			}
		}
	}

	/**
	 * 搜索Poi回调接口
	 */
	private class MyBaiduSearchListener extends BaseActivity implements OnGetPoiSearchResultListener {
		/**
		 * A failed detail result switches searching off; a successful one leaves all state
		 * unchanged.
		 */
		@Override
		public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
			if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
				isSearch = false;
			} else {
				LatLng poiLatLng = poiDetailResult.getLocation();
				Math.round(DistanceUtil.getDistance(OtherHelpActivity.this.mCurrentLatLng, poiLatLng));
			}
		}

		@Override
		public void onGetPoiResult(PoiResult poiResult) {
			// A null or failed page adds nothing and starts no task, so the paging loop stops
			// there.
			if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
				LatLng poiLatLng = null;
				List<PoiInfo> AllPoi = poiResult.getAllPoi();
				List<LatlngEntity> infos = new ArrayList<LatlngEntity>();
				for (PoiInfo poiInfo : AllPoi) {
					poiLatLng = poiInfo.location;
					// Distance is measured from the user's stored position, not from the search
					// centre, in metres rounded to a whole number and kept as a string.
					long distance = Math.round(DistanceUtil.getDistance(OtherHelpActivity.this.mCurrentLatLng, poiLatLng));
					LatlngEntity latlngBean = new LatlngEntity(poiLatLng.latitude, poiLatLng.longitude, poiInfo.name,
							poiInfo.city, poiInfo.address, poiInfo.phoneNum, String.valueOf(distance), false);
					latlngBean.isBaidu = true;
					infos.add(latlngBean);
				}
				addInfosOverlay(infos);
			}

		}
	}

	@OnClick({ R.id.btn_back, R.id.btn_call, R.id.btn_nav, R.id.poi_detiles, R.id.location_resh })
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// isEnd is set before finishing, so tasks still pending add no markers and request no
		// pages.
		case R.id.btn_back:
			isEnd = true;
			this.finish();
			break;
		case R.id.btn_call:
			// pDetailsbean is the intent's target until a marker tap replaces it.
			if (!TextUtils.isEmpty(pDetailsbean.iphoneNumber)) {
				super.showDialog(pDetailsbean);
			} else {
				showShortToast("对不起,号码不存在");
			}
			break;
		case R.id.btn_nav:
			navigation();
			break;
		case R.id.poi_detiles:
			parkingdetail();
			break;
		case R.id.location_resh:
			location_resh();
			break;
		}
	}

	/**
	 * 执行导航
	 */
	public void navigation() {
		// Searching is switched off before navi is asked to route from mCurrentLatLng to
		// targetLatlng.
		isSearch = false;
		navi(mCurrentLatLng, targetLatlng);
	}

	/**
	 * 跳转详情
	 */
	public void parkingdetail() {
		// Reads the selected marker's entity. Non-parking places open OtherDetailsActivity with
		// the search keyword, and parking places open ParkingDetailsActivity with the app name as
		// keyword; "isOther" is added only when type holds text.
		LatlngEntity bean = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
		Intent intent = new Intent();
		if (!bean.isPark) {
			intent.putExtra("keyword", keyword);
			intent.setClass(mContext, OtherDetailsActivity.class);
		} else {
			intent.setClass(mContext, ParkingDetailsActivity.class);
			intent.putExtra("keyword", this.getResources().getString(R.string.app_name));
		}
		if (!TextUtils.isEmpty(type)) {
			intent.putExtra("isOther", true);
		}
		intent.putExtra("targetLatLogBean", bean);
		startActivity(intent);
	}

	public void location_resh() {
		// Recentres on the user's position and clears the selection. Unlike onMapClick, the normal
		// icon is chosen by isBaidu, which addMarker sets on every search result, so they get
		// baiNor; the target's icon is then set to bdSearch regardless.
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurrentLatLng));
		if (lastMarker != null) {
			if (((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")).isBaidu) {
				lastMarker.setIcon(baiNor);
			} else {
				lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
			}
			lastMarker = null;
		}
		if (targetMarker != null) {
			targetMarker.setIcon(bdSearch);
		}
		map_detiles.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		// The map view is paused and resumed together with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// isEnd is set even though super has already started finishing, so tasks still pending
		// stop placing markers.
		isEnd = true;
	}

	/**
	 * 释放资源
	 */
	@Override
	public void onDestroy() {
		// Releases in this order: views unbound, shared icon bitmaps recycled and nulled, location
		// updates stopped, pending tasks cancelled with the flags cleared, and the map view
		// destroyed last.
		ButterKnife.unbind(this);
		if (baiNor != null) {
			baiNor.recycle();
			baiNor = null;
		}
		if (bdSearch != null) {
			bdSearch.recycle();
			bdSearch = null;
		}
		if (bdSearchPre != null) {
			bdSearchPre.recycle();
			bdSearchPre = null;
		}
		if (lastMarker != null) {
			lastMarker = null;
			lastMarker = null;
		}
		if (targetMarker != null) {
			targetMarker = null;
			targetMarker = null;
		}
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
		for (MarketLoadTask mTask : marketTaskList) {
			mTask.cancel(true);
		}
		isEnd = true;
		isSearch = false;
		lastMarker = null;
		latlngEntities.clear();
		marketTaskList.clear();
		// Done while mMapView is still alive, because mBaiduMap belongs to it. There is none when
		// a bad stored lat/lon skipped the map setup.
		if (mMapView != null) {
			mBaiduMap.setMyLocationEnabled(false);
			mMapView.onDestroy();
			mMapView = null;
		}
		super.onDestroy();
	}

}
