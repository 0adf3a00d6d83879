/*
 * Shows a map of parking lots around the user or around a lot passed in by intent, with a details
 * panel for the tapped one. Markers come from two sources chosen by isFrom: a server list fetched
 * through SearchController when false, or a nearby POI search when true; both feed
 * addInfosOverlay. addInfosOverlay starts one MarketLoadTask per entity, whose onPostExecute adds
 * the marker and, when the last task of a page finishes, requests the next page. Loading ends once
 * latlngEntities holds 50 entries, a server page comes back empty, or isSearch is off; gestures,
 * zoom changes and clearCommen switch isSearch and reset paging. Marker clicks swap normal and
 * selected icons between lastMarker and targetMarker and fill the panel from the LatlngEntity each
 * marker keeps in its extra Bundle under "poiInfo".
 */
package com.solreren.didipark.ui.activity.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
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
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.LogController;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.core.cache.ImageLruLoader;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.base.loc.BaseLocationActivity;
import com.solreren.didipark.ui.gui.ArcMenu;
import com.solreren.didipark.ui.gui.ZoomControlView;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.AttPathUtils;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.MyDistanceUtil;
import com.solreren.didipark.util.SdCardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图展示界面
 */
public class LocationActivity extends BaseLocationActivity {

	private final String TAG = "LocationActivity";
	@Bind(R.id.park_details)
	TextView          park_details;
	@Bind(R.id.park_sum)
	TextView          park_sum;
	@Bind(R.id.park_plus)
	TextView          park_plus;
	@Bind(R.id.park_address)
	TextView          park_address;
	@Bind(R.id.park_distance)
	TextView          park_distance;
	@Bind(R.id.ZoomControlView)
	ZoomControlView   ZoomControlView;
	@Bind(R.id.iphone)
	TextView          iphone;
	@Bind(R.id.mArcMenu)
	ArcMenu           mArcMenu;
	@Bind(R.id.map_detiles)
	RelativeLayout    map_detiles;
	@Bind(R.id.btn_back)
	ImageView         btn_back;
	/**
	 * 百度地图相关
	 */
	private MapView        mMapView;
	private BaiduMap       mBaiduMap;
	/**
	 * Position of the selected or target lot; marker clicks recentre the map on it and navigation
	 * routes from mCurrentLatLng to it.
	 */
	private LatLng         targetLatlng;
	@Bind(R.id.btn_resr)
	TextView               btn_resr;
	@Bind(R.id.btn_call)
	TextView               btn_call;
	@Bind(R.id.parkspace)
	RelativeLayout         parkspace;
	/**
	 * The currently selected marker, whose icon must go back to its normal form when another
	 * marker is chosen or the map is tapped.
	 */
	private Marker         lastMarker   = null;
	/**
	 * Marker for the lot passed in by intent; it uses the bdSearch and bdSearchPre icons instead
	 * of the lot icons.
	 */
	private Marker         targetMarker = null;
	/**
	 * One PoiSearch shared by every search call; search sets a fresh listener on it each time and
	 * onDestroy destroys it.
	 */
	private PoiSearch      mPoiSearch   = PoiSearch.newInstance();
	private ImageLruLoader lruLoader;
	private boolean        isTraffic    = false;
	private boolean        isSatellite  = false;
	/**
	 * Gate for loading: addMarker drops its entity when it is false, and onPostExecute asks for
	 * the next page only while it is true.
	 */
	private boolean        isSearch     = true;
	/**
	 * 停车场详细信息
	 */
	private LatlngEntity   pDetailsbean;
	/**
	 * 目标停车场信息
	 */
	private LatlngEntity   targetbean;
	/**
	 * Keyword from the intent or the arc menu; it is compared with Constant.PARKINFO to choose
	 * between the parking-space panel and the phone panel, and it is the query for POI searches.
	 */
	private String         keyword;
	/**
	 * 是否使用百度检索
	 */
	private boolean        isFrom       = false;
	/**
	 * Chooses the icon pair for server markers: price bitmaps when true, plus bitmaps when false;
	 * arc menu items 3 and 4 set it.
	 */
	private boolean        isPrice      = false;
	// 分页页码
	private int            pageNum      = 1;
	// 任务列表
	private List<MarketLoadTask>
	                       marketTaskList;
	/**
	 * 标注实体
	 */
	private List<LatlngEntity>
	                       latlngEntities;
	/**
	 * True while the target lot is the selected one; it shows the call button and phone line and
	 * sends parkingdetail to OtherDetailsActivity.
	 */
	private boolean        isTargetBean =
			false;
	/**
	 * Holds only the most recently started task; marketTaskList is what tracks every running task.
	 */
	private MarketLoadTask marketLoadTask;
	private SearchController
			searchController;
	private LogController  logController = new LogController();

	/**
	 * Both lists exist from construction, so clearCommen and onDestroy can iterate them before any
	 * load has started.
	 */
	public LocationActivity() {
		marketTaskList = new ArrayList<>();
		latlngEntities = new ArrayList<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: views are bound before getCurrentLatlng because initMap and the listeners
		// it registers use the bound fields, and searchController must exist before getBody can
		// call getNearParking.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		ButterKnife.bind(this);
		searchController =
				new SearchController();
		isSearch = true;
		getCurrentLatlng();
		// Navigation is set up only when SdCardUtil.initDirs reports success, since its init is
		// given Constant.mSDCardPath as its data folder.
		if (SdCardUtil.initDirs())
			initNavi(mContext);
	}

	/**
	 * 读取保存的位置并初始化地图
	 */
	public void getCurrentLatlng() {
		// Any exception here, for example a NumberFormatException from a stored coordinate that is
		// not a number, is only logged and skips the rest of the setup in this block.
		try {
			mCurrentLatLng =
					new LatLng(
							Double.parseDouble(mConfigDao.getLat()),
							Double.parseDouble(mConfigDao.getLon()));
			// The task centre starts at the user's position; paging requests search around it, and
			// a target lot or a drag over 1000 m moves it.
			mCurrentTaskLatLng = mCurrentLatLng;
			initMap();
			initMapClickEvent();
			initMarkerClickEvent();
			initMArc();
			// 延时重新读取保存的位置
			handler.postDelayed(
					new Runnable() {
						@Override
						public void run() {
							// Re-read after 3000 ms through the handler field; only the two
							// coordinates are refreshed, and the map is not recentred.
							mCurrentLatLng =
									new LatLng(
											Double.parseDouble(mConfigDao.getLat()),
											Double.parseDouble(mConfigDao.getLon()));
							mCurrentTaskLatLng = mCurrentLatLng;
						}
					}, 3000L);
		} catch (Exception e) {
			logController.doLog(
					"https://www.parkapp.example/parkservice/ap/app/FsDoUserLog",
					e.toString());
		}
	}

	/**
	 * 1-地图初始化
	 */
	@Override
	public void initMap() throws Exception {
		mMapView = (MapView) findViewById(
				R.id.mMapView);
		mBaiduMap = mMapView.getMap();
		// 隐藏百度地图缩放按钮
		mMapView.showZoomControls(false);
		// Centred on the saved position at zoom 17 first; the insurance branch below widens the
		// view to 13 after starting its search.
		mBaiduMap.setMapStatus(
				MapStatusUpdateFactory
						.newMapStatus(
								new MapStatus.Builder()
										.target(mCurrentLatLng)
										.zoom(17)
										.build()));
		ZoomControlView
				.setMapView(mMapView);
		setMyLocationData();
		// With the isInsurance extra the screen runs a POI search for the intent keyword around
		// the user, instead of reading a target lot.
		boolean isInsurance =
				getIntent().getBooleanExtra(
						"isInsurance", false);
		if (isInsurance) {
			keyword = getIntent()
					.getStringExtra(
							"keyword");
			clearCommen();
			isFrom = true;
			isSearch = true;
			search(mCurrentTaskLatLng,
					keyword,
					Constant.PARKNUMBER,
					Constant.PARKRADIUS,
					pageNum);

			mBaiduMap.setMapStatus(
					MapStatusUpdateFactory
							.newMapStatus(
									new MapStatus.Builder()
											.target(mCurrentLatLng)
											.zoom(13)
											.build()));
		} else {
			getBody();
		}
	}

	/**
	 * Four cases come from the intent: a target in this city with the PARKINFO keyword loads
	 * server lots around it; a target with another keyword runs a POI search; a target in another
	 * city runs a POI search centred on the target; no target loads server lots around the user.
	 */
	private void getBody() throws Exception {
		targetbean =
				(LatlngEntity) getIntent()
						.getSerializableExtra(
								"targetBean");
		if (targetbean != null) {
			pDetailsbean = targetbean;
			keyword = getIntent()
					.getStringExtra(
							"keyword");
			boolean isOtherCity =
					getIntent()
							.getBooleanExtra(
									"isOtherCity",
									false);
			if (!isOtherCity) {
				if (keyword
						.equals(Constant.PARKINFO)) {
					btn_resr.setVisibility(
							View.VISIBLE);
					btn_call.setVisibility(
							View.GONE);
					targetLocation(targetbean);
				} else {
					mArcMenu.setVisibility(
							View.GONE);
					targetBaiduPoi(targetbean,
							keyword);
				}
			} else {
				mArcMenu.setVisibility(
						View.GONE);
				btn_resr.setVisibility(
						View.GONE);
				btn_call.setVisibility(
						View.VISIBLE);
				otherBaiduPoi(targetbean,
						keyword);
			}
		} else {
			clearCommen();
			// Start offset "0" asks for the first page of the server list; the map only pans to
			// the user, keeping the zoom set in initMap.
			getNearParking(
					"0" + "",
					Constant.PARKNUMBER
							+ "",
					mCurrentTaskLatLng.latitude
							+ "",
					mCurrentTaskLatLng.longitude
							+ "");
			mBaiduMap
					.animateMapStatus(
							MapStatusUpdateFactory
									.newLatLng(
											mCurrentLatLng));
			btn_resr.setVisibility(
					View.VISIBLE);
			btn_call.setVisibility(
					View.GONE);
		}
	}

	/**
	 * 设置初始位置
	 */
	private void setMyLocationData()
			throws Exception {
		// Turns on the map's own-location layer and places it at the saved coordinates with a
		// fixed accuracy of 100 and direction 0.
		mBaiduMap
				.setMyLocationEnabled(true);
		MyLocationConfiguration.LocationMode
				mCurrentMode =
				MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						mCurrentMode,
						true,
						null));
		MyLocationData locData =
				new MyLocationData.Builder()
						.accuracy(100f)
						.direction(0f)
						.latitude(
								mCurrentLatLng.latitude)
						.longitude(
								mCurrentLatLng.longitude)
						.build();
		mBaiduMap
				.setMyLocationData(locData);
	}

	/**
	 * 设置目标点Marker
	 */
	private void targetMarker(
			LatlngEntity mTargetEntity)
			throws Exception {
		// Adds the target at zIndex 9, above selected (8) and normal (5) markers, already showing
		// its selected icon.
		targetLatlng =
				new LatLng(
						mTargetEntity.lat,
						mTargetEntity.lon);
		mTargetEntity.isBaidu = true;
		OverlayOptions overlayOptions =
				new MarkerOptions()
						.position(targetLatlng)
						.icon(bdSearchPre)
						.zIndex(9);
		Marker marker = (Marker) mBaiduMap
				.addOverlay(overlayOptions);
		Bundle bundle = new Bundle();
		bundle.putSerializable("poiInfo",
				mTargetEntity);
		marker.setExtraInfo(bundle);
		// Recording the target in latlngEntities makes addMarker skip any later page entry with
		// exactly the same coordinates.
		latlngEntities.add(mTargetEntity);
		targetMarker = marker;
		// The target starts out as the selection, so the next marker click restores its icon
		// before selecting another.
		lastMarker = marker;
		MapStatusUpdate statusUpdate =
				MapStatusUpdateFactory
						.newLatLng(
								targetLatlng);
		mBaiduMap
				.animateMapStatus(statusUpdate);
	}

	/**
	 * 以目标点为中心加载附近停车场
	 */
	private void targetLocation(
			LatlngEntity targetEntity)
			throws Exception {
		// 1-目标Marker
		targetMarker(targetEntity);
		// Read by the marker-click panel logic and by parkingdetail to pick the detail screen.
		isTargetBean = true;
		// 2-更新当前搜索中心点
		mCurrentTaskLatLng =
				new LatLng(
						targetEntity.lat,
						targetEntity.lon);
		// 3-加载四周停车场
		getNearParking(
				"0" + "",
				Constant.PARKNUMBER + "",
				targetEntity.lat + "",
				targetEntity.lon + "");
		// 4-更改按钮显示状态
		map_detiles
				.setVisibility(View.VISIBLE);
		btn_resr.setVisibility(View.GONE);
		btn_call.setVisibility(View.VISIBLE);
		iphone.setVisibility(View.VISIBLE);
		parkspace.setVisibility(View.GONE);
		if (TextUtils.isEmpty(
				targetEntity.iphoneNumber)) {
			iphone.setText("电    话:" + "未知");
		} else {
			iphone.setText(
					"电    话:" + targetEntity.iphoneNumber
			);
		}
		park_details.setText(
				targetEntity.sellerName);
		park_address.setText(
				targetEntity.sellerAddressInfo);
		park_distance.setText(
				MyDistanceUtil.getDistance(
						targetEntity.distance)
						.trim());
	}

	/**
	 * 其他城市进入百度搜索而来
	 */
	private void otherBaiduPoi(
			LatlngEntity targetEntity,
			String keyword) throws Exception {
		// clearCommen goes first because it clears the whole map and latlngEntities; running it
		// after targetMarker would remove the target marker.
		clearCommen();
		targetMarker(targetEntity);
		isFrom = true;
		isSearch = true;
		// 2-更新当前搜索中心点
		mCurrentTaskLatLng =
				new LatLng(
						targetEntity.lat,
						targetEntity.lon);
		// The search is centred on the target rather than the user, and pageNum is 1 here after
		// clearCommen.
		search(mCurrentTaskLatLng, keyword,
				Constant.PARKNUMBER,
				Constant.PARKRADIUS,
				pageNum);
		map_detiles
				.setVisibility(View.VISIBLE);
		iphone.setVisibility(View.GONE);
		parkspace.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(
				targetEntity.parkSum)) {
			park_sum.setText("未知");
		} else {
			park_sum.setText(
					targetEntity.parkSum);
		}
		if (TextUtils.isEmpty(
				targetEntity.parkSurplus)) {
			park_plus.setText(
					"空余车位:" + "未知");
		} else {
			park_plus.setText(
					"空余车位:"
							+ targetEntity.parkSurplus);
		}
		park_details.setText(
				targetEntity.sellerName);
		park_address.setText(
				targetEntity.sellerAddressInfo);
		park_distance.setText(
				MyDistanceUtil.getDistance(
						targetEntity.distance));
	}

	/**
	 * 百度检索
	 */
	private void targetBaiduPoi(
			LatlngEntity targetEntity,
			String keyword) throws Exception {
		// Same order as in otherBaiduPoi: the map is cleared before the target marker is added.
		clearCommen();
		targetMarker(targetEntity);
		isFrom = true;
		// Unlike otherBaiduPoi, mCurrentTaskLatLng stays at the user's position, so the search
		// runs around the user while only the marker sits on the target.
		isSearch = true;
		// 3-加载四周停车场
		search(mCurrentTaskLatLng, keyword,
				Constant.PARKNUMBER,
				Constant.PARKRADIUS,
				pageNum);
		// 4-更改按钮显示状态
		map_detiles
				.setVisibility(View.VISIBLE);
		btn_resr.setVisibility(View.GONE);
		btn_call.setVisibility(View.VISIBLE);
		iphone.setVisibility(View.VISIBLE);
		parkspace.setVisibility(View.GONE);
		if (TextUtils.isEmpty(
				targetEntity.iphoneNumber)) {
			iphone.setText("电    话:" + "未知");
		} else {
			iphone.setText(
					"电    话:" + targetEntity.iphoneNumber
			);
		}
		park_details.setText(
				targetEntity.sellerName);
		park_address.setText(
				targetEntity.sellerAddressInfo);
		park_distance.setText(
				MyDistanceUtil.getDistance(
						targetEntity.distance));
	}

	/**
	 * 2-地图点击事件
	 */
	@Override
	public void initMapClickEvent() {
		// 地图状态响应事件
		mBaiduMap.setOnMapStatusChangeListener(
				new BaiduMap.OnMapStatusChangeListener() {
					// Zoom at gesture start, compared at the finish to decide whether the zoom
					// controls and loading need a refresh.
					private float startZoom;

					@Override
					public void onMapStatusChange(
							MapStatus mapStatus) {
						// 1-弧形菜单展开，移动弧形菜单自动收起
						if (mArcMenu
								.isOpen()) {
							runOnUiThread(
									new Runnable() {

										@Override
										public void run() {
											mArcMenu
													.toggleMenu(
															300);
										}
									});
						}
					}

					// Decides whether to load after a gesture: an unchanged centre requests the
					// current page again if zoom is at least 11; a move over 1000 m re-centres the
					// task point and starts from page 1; a shorter move only reopens the gate by
					// zoom. Entries already shown are skipped in addMarker by exact lat/lon match.
					@Override
					public void onMapStatusChangeFinish(
							MapStatus mapStatus) {
						// 1-记录地图状态变化后范围
						float endZoom =
								mapStatus.zoom;
						// 2-判断中心点是否变化
						if (mCurrentTaskLatLng.latitude == mapStatus.target.latitude
								&& mCurrentTaskLatLng.longitude == mapStatus.target.longitude) {
							// 3-中心点没有移动，地图缩小，隐藏标注
							if (mapStatus.zoom < 11) {
								isSearch = false;
							}
							// 4-否则加载标注
							else {
								isSearch = true;
								if (isFrom) {
									search(
											mCurrentTaskLatLng,
											keyword,
											Constant.PARKNUMBER,
											Constant.PARKRADIUS,
											pageNum);
								} else {
									getNearParking(
											(pageNum - 1)
													* Constant.PARKNUMBER
													+ "",
											Constant.PARKNUMBER
													+ "",
											mCurrentTaskLatLng.latitude
													+ "",
											mCurrentTaskLatLng.longitude
													+ "");
								}
							}
						} else {
							// Rounded metres; for example, a drag of 1000.4 m rounds to 1000 and
							// keeps the old centre, while 1000.6 m rounds to 1001 and reloads.
							long distance =
									Math.round(DistanceUtil.getDistance(
											mCurrentTaskLatLng,
											mapStatus.target));
							// 2-判断移动距离大于1000米，重新加载
							if (distance > 1000) {
								// 1-更改当前的地图中心
								mCurrentTaskLatLng =
										mapStatus.target;
								isSearch = true;
								pageNum = 1;
								// Reloading is skipped once 50 entities are shown, since
								// latlngEntities is not cleared when the centre moves.
								if (isFrom
										&& latlngEntities
												.size() < 50) {
									search(
											mCurrentTaskLatLng,
											keyword,
											Constant.PARKNUMBER,
											Constant.PARKRADIUS,
											pageNum);
								} else if (!isFrom
										&& latlngEntities
												.size() < 50) {
									getNearParking(
											(pageNum - 1)
													* Constant.PARKNUMBER
													+ "",
											Constant.PARKNUMBER
													+ "",
											mCurrentTaskLatLng.latitude
													+ "",
											mCurrentTaskLatLng.longitude
													+ "");
								}
							} else {
								// A shorter drag keeps the centre; searching resumes as the
								// zoom allows.
								isSearch = mapStatus.zoom >= 11;
							}
						}
						// A zoom change also runs refreshScaleAndZoomControl, which applies its
						// own threshold of 12 and may start another load.
						if (startZoom != endZoom) {
							refreshScaleAndZoomControl();
							System.out.println(
									"startZoom:"
											+ startZoom);
							System.out.println(
									"endZoom:"
											+ endZoom);
						}
					}

					@Override
					public void onMapStatusChangeStart(
							MapStatus mapStatus) {
						// Closes the gate for the whole gesture, so tasks finishing mid-drag add
						// nothing and do not chain on to the next page.
						isSearch = false;
						startZoom =
								mapStatus.zoom;
					}
				});
		/**
		 * 点击地图后的事件
		 */
		mBaiduMap
				.setOnMapClickListener(
						new BaiduMap.OnMapClickListener() {

							@Override
							public boolean onMapPoiClick(
									MapPoi mapPoi) {
								return false;
							}

							@Override
							public void onMapClick(
									LatLng latLng) {
								// A tap on empty map deselects: a non-target selection gets the
								// normal icon for its kind, the target gets its unselected
								// bdSearch icon, and the panel hides.
								if (lastMarker != null
										&& lastMarker != targetMarker) {
									if (((LatlngEntity) lastMarker
											.getExtraInfo()
											.get("poiInfo")).isBaidu) {
										lastMarker
												.setIcon(baiNor);
									} else {
										if (isPrice) {
											// 重新更换上一个Mark的选中颜色
											lastMarker
													.setIcon(getBitmapPriceNor(
															(LatlngEntity) lastMarker
																	.getExtraInfo()
																	.get("poiInfo")));
										} else {
											// 重新更换上一个Mark的选中颜色
											lastMarker
													.setIcon(getBitmapPlusNor(
															(LatlngEntity) lastMarker
																	.getExtraInfo()
																	.get("poiInfo")));
										}
									}
									lastMarker = null;
								}
								if (targetMarker != null) {
									targetMarker
											.setIcon(bdSearch);
								}
								map_detiles
										.setVisibility(
												View.GONE);
								refreshScaleAndZoomControl();
							}
						});
	}

	/**
	 * 3-地图标注点击事件
	 */
	@Override
	public void initMarkerClickEvent() {
		// 标注点击响应
		mBaiduMap.setOnMarkerClickListener(
				new BaiduMap.OnMarkerClickListener() {

					// Reads the LatlngEntity that every marker stores under "poiInfo"; it becomes
					// pDetailsbean, used by btn_call and parkingdetail, and targetLatlng, used by
					// navigation.
					@Override
					public boolean onMarkerClick(
							final Marker marker) {
						LatlngEntity
								bean =
								(LatlngEntity) marker
										.getExtraInfo()
										.get("poiInfo");
						pDetailsbean = bean;
						targetLatlng =
								new LatLng(
										bean.lat,
										bean.lon);
						boolean isSearched =
								bean.isSearched;
						// Entities with isSearched false: the clicked marker gets its selected
						// icon at zIndex 8, and the previous selection drops back to its normal
						// icon at zIndex 5.
						if (!isSearched) {
							isTargetBean = false;
							if (bean.isBaidu) {
								marker.setIcon(baiPre);
								marker.setZIndex(8);
								if (lastMarker != null
										&& lastMarker != marker) {
									lastMarker.setIcon(baiNor);
									lastMarker.setZIndex(5);
								}
								if (targetMarker != null
										&& targetMarker != marker) {
									targetMarker
											.setIcon(bdSearch);
								}
							} else {
								// 更改Mark的选中颜色
								if (isPrice) {
									marker.setIcon(getBitmapPricePre(
											(LatlngEntity) marker
													.getExtraInfo()
													.get("poiInfo")));
								} else {
									marker.setIcon(getBitmapPlusPre(
											(LatlngEntity) marker
													.getExtraInfo()
													.get("poiInfo")));
								}
								marker.setZIndex(8);
								if (lastMarker != null
										&& lastMarker != marker) {
									// If the previous selection was the target, it returns to
									// bdSearch instead of a lot icon.
									if (targetMarker == lastMarker) {
										lastMarker
												.setIcon(bdSearch);
									} else {
										if (isPrice) {
											// 重新更换上一个Mark的选中颜色
											lastMarker
													.setIcon(getBitmapPriceNor(
															(LatlngEntity) lastMarker
																	.getExtraInfo()
																	.get("poiInfo")));
										} else {
											// 重新更换上一个Mark的选中颜色
											lastMarker
													.setIcon(getBitmapPlusNor(
															(LatlngEntity) lastMarker
																	.getExtraInfo()
																	.get("poiInfo")));
										}
									}
									lastMarker
											.setZIndex(5);
								}
							}
						} else {
							// Entities with isSearched true: clicking the target reselects it with
							// bdSearchPre and restores the previous selection. Clicking any other
							// such marker only restores lastMarker, and that marker's own icon is
							// left as it is.
							if (marker == targetMarker) {
								marker.setIcon(bdSearchPre);
								isTargetBean = true;
								if (lastMarker != targetMarker
										&& lastMarker != null) {
									LatlngEntity lastEntity = (LatlngEntity) lastMarker
											.getExtraInfo()
											.get("poiInfo");
									if (lastEntity.isBaidu) {
										lastMarker
												.setIcon(baiNor);
									} else {
										if (isPrice) {
											// 重新更换上一个Mark的选中颜色
											lastMarker
													.setIcon(getBitmapPriceNor(lastEntity));
										} else {
											// 重新更换上一个Mark的选中颜色
											lastMarker
													.setIcon(getBitmapPlusNor(lastEntity));
										}
									}
								}
							} else {
								isTargetBean = false;
								// With no selection yet there is no previous marker to restore.
								if (lastMarker != null && lastMarker != targetMarker) {
									if (isPrice) {
										// 重新更换上一个Mark的选中颜色
										lastMarker
												.setIcon(getBitmapPriceNor((LatlngEntity) lastMarker
														.getExtraInfo()
														.get("poiInfo")));
									} else {
										// 重新更换上一个Mark的选中颜色
										lastMarker
												.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker
														.getExtraInfo()
														.get("poiInfo")));
									}
								} else if (lastMarker != null) {
									lastMarker
											.setIcon(bdSearchPre);
								}
								if (lastMarker != null && lastMarker != marker) {
									LatlngEntity lastEntity = (LatlngEntity) lastMarker
											.getExtraInfo()
											.get("poiInfo");
									if (lastEntity.isBaidu) {
										lastMarker
												.setIcon(baiNor);
									} else {
										if (isPrice) {
											// 重新更换上一个Mark的选中颜色
											lastMarker
													.setIcon(getBitmapPriceNor(lastEntity));
										} else {
											// 重新更换上一个Mark的选中颜色
											lastMarker
													.setIcon(getBitmapPlusNor(lastEntity));
										}
									}
								}
							}
						}
						map_detiles
								.setVisibility(View.VISIBLE);
						// Panel contents: the target shows the phone line and btn_call. Other lots
						// show btn_resr plus the space counts when the keyword is empty or
						// PARKINFO, or the phone line for any other keyword.
						if (isTargetBean) {
							btn_resr.setVisibility(
									View.GONE);
							btn_call.setVisibility(
									View.VISIBLE);
							iphone.setVisibility(
									View.VISIBLE);
							parkspace
									.setVisibility(
											View.GONE);
							if (TextUtils
									.isEmpty(bean.iphoneNumber)) {
								iphone
										.setText("电    话:"
												+ "未知");
							} else {
								iphone.setText(
										"电    话:"
												+ bean.iphoneNumber
								);
							}
						} else {
							btn_resr.setVisibility(
									View.VISIBLE);
							btn_call.setVisibility(
									View.GONE);
							if (TextUtils
									.isEmpty(keyword)
									|| keyword
											.equals(Constant.PARKINFO)) {
								iphone.setVisibility(
										View.GONE);
								parkspace
										.setVisibility(
												View.VISIBLE);
								if (TextUtils
										.isEmpty(bean.parkSurplus)) {
									park_plus
											.setText("空余车位:"
													+ "未知");
								} else {
									// Zero free and zero total spaces is shown as unknown; any
									// other pair is shown as given. For example, parkSurplus "0"
									// with parkSum "40" shows 0 free and 40 total.
									if (Integer
											.parseInt(bean.parkSurplus) == 0
											&& Integer
													.parseInt(bean.parkSum) == 0) {
										park_plus
												.setText("空余车位:"
														+ "未知");
										park_sum
												.setText("总车位:"
														+ "未知");

									} else {
										park_plus
												.setText("空余车位:"
														+ bean.parkSurplus);
										park_sum
												.setText("总车位:"
														+ bean.parkSum);
									}
								}
							} else {
								iphone.setVisibility(
										View.VISIBLE);
								parkspace
										.setVisibility(
												View.GONE);
								if (TextUtils
										.isEmpty(bean.iphoneNumber)) {
									iphone
											.setText("电    话:"
													+ "未知");
								} else {
									iphone.setText(
											"电    话:"
													+ bean.iphoneNumber);
								}
							}
						}
						park_details
								.setText(bean.sellerName);
						park_address
								.setText(bean.sellerAddressInfo);
						park_distance.setText(
								MyDistanceUtil.getDistance(bean.distance));
						mBaiduMap
								.animateMapStatus(
										MapStatusUpdateFactory
												.newLatLng(
														targetLatlng));
						// Stored last, after the previous lastMarker has had its icon restored
						// above.
						lastMarker = marker;
						return true;
					}
				});
	}

	/**
	 * 4-弧形菜单
	 */
	@Override
	public void initMArc() {
		mArcMenu.setOnMenuItemClickListener(
				new ArcMenu.OnMenuItemClickListener() {
					@Override
					public void onClick(
							View view, int pos) {
						showShortToast(view.getTag()
								+ "");
						// Item positions: 1 relocates, 2 toggles traffic, 3 and 4 reload server
						// lots with price or plus icons, and 5 runs a POI search with
						// Constant.PARKINFO.
						switch (pos) {
							case 1:
								showLoadingDialog(
										getString(
												R.string.loading));
								isTimer = false;
								requestLocation(
										false);
								// Replaces the handler field with one that takes what 2 as a
								// BDLocation fix and what -1 as a network error. Every message,
								// even one with an unknown what, recentres on mCurrentLatLng,
								// unregisters location and hides the dialog.
								handler =
										new Handler() {
											@Override
											public void handleMessage(
													Message msg) {
												super.handleMessage(
														msg);
												switch (msg.what) {
													case 2:
														BDLocation
																location =
																(BDLocation) msg.obj;
														// Both the user position and the task centre move to
														// the fix, so later paging loads around it.
														mCurrentLatLng =
																new LatLng(
																		location.getLatitude(),
																		location.getLongitude());
														mCurrentTaskLatLng =
																mCurrentLatLng;
														System.out
																.println(
																		"location:"
																				+ location.getStreet());
														break;

													case -1:
														showShortToast(
																getString(
																		R.string.common_neterror));
														break;
													default:
														break;
												}
												mBaiduMap
														.animateMapStatus(
																MapStatusUpdateFactory
																		.newLatLng(
																				mCurrentLatLng));
												unResisterLocation();
												hideLoadingDialog();
											}
										};
								break;
							case 2:
								changeTraffic();
								break;
							case 3:
								clearCommen();
								isFrom = false;
								isSearch = true;
								isPrice = true;
								getNearParking(
										"0" + "",
										Constant.PARKNUMBER
												+ "",
										mCurrentTaskLatLng.latitude
												+ "",
										mCurrentTaskLatLng.longitude
												+ "");
								break;
							case 4:
								clearCommen();
								isFrom = false;
								isSearch = true;
								isPrice = false;
								getNearParking(
										"0" + "",
										Constant.PARKNUMBER
												+ "",
										mCurrentTaskLatLng.latitude
												+ "",
										mCurrentTaskLatLng.longitude
												+ "");
								break;
							case 5:
								clearCommen();
								isFrom = true;
								isSearch = true;
								keyword = Constant.PARKINFO;
								search(mCurrentTaskLatLng,
										keyword,
										Constant.PARKNUMBER,
										Constant.PARKRADIUS,
										pageNum);
								break;
							default:
								break;
						}
					}
				});
	}

	/**
	 * 清除之前的信息
	 */
	private void clearCommen() {
		// Pending tasks are cancelled first so none adds a marker to the cleared map; a cancelled
		// AsyncTask gets onCancelled instead of onPostExecute. isSearch stays off until the caller
		// reopens it.
		try {
			for (MarketLoadTask task : marketTaskList) {
				task.cancel(true);
			}
			isSearch = false;
			lastMarker = null;
			mBaiduMap.clear();
			latlngEntities.clear();
			pageNum = 1;
			map_detiles
					.setVisibility(View.GONE);
			marketTaskList.clear();
		} catch (Exception e) {
			logController.doLog(
					"https://www.parkapp.example/parkservice/ap/app/FsDoUserLog",
					e.toString());
		}
	}

	/*------------------------------------------------
	 * // 放大缩小控件
	 * ---------------------------------------------------*/
	private void refreshScaleAndZoomControl() {
		// The zoom is rounded for the control, so 12.6 becomes 13. Below 12 the gate closes;
		// otherwise the current page is requested again from the active source.
		try {
			ZoomControlView
					.refreshZoomButtonStatus(
							Math
									.round(mBaiduMap
											.getMapStatus().zoom));
			// 地图缩小，隐藏标注
			if (mBaiduMap.getMapStatus().zoom < 12) {
				isSearch = false;
			} else {
				// 否则加载标注
				isSearch = true;
				if (isFrom) {
					search(mCurrentTaskLatLng,
							keyword,
							Constant.PARKNUMBER,
							Constant.PARKRADIUS,
							pageNum);
				} else {
					getNearParking(
							(pageNum - 1)
									* Constant.PARKNUMBER
									+ "",
							Constant.PARKNUMBER
									+ "",
							mCurrentTaskLatLng.latitude
									+ "",
							mCurrentTaskLatLng.longitude + "");
				}
			}
		} catch (Exception e) {
			logController.doLog(
					"https://www.parkapp.example/parkservice/ap/app/FsDoUserLog",
					e.toString());
		}
	}

	/**
	 * 在指定范围获取附近停车场
	 */
	private void getNearParking(
			String startNum, String endNum,
			String lat, String lon) {
		// A stored user id equal to the fixed literal is replaced by the device IMEI before the
		// request.
		String userId = mConfigDao
				.getUserId();
		if ("9999999999"
				.equals(userId)) {
			userId = AppUtil.getIMEI();
		}
		// The page size sent is Constant.PARKNUMBER and startNum is the offset; paging callers
		// pass (pageNum - 1) * PARKNUMBER, so with a page size of 10, page 3 starts at 20.
		searchController
				.getNearParking(
						"https://www.parkapp.example/parkservice/ap/app/FsGetNearParking",
						userId,
						startNum,
						Constant.PARKNUMBER
								+ "",
						lat, lon,
						new SimpleCallback() {

							@Override
							public void onCallback(
									Object data) {
								try {
									// Null data is treated as a network failure: a toast is shown
									// and the gate closes, ending the paging chain.
									if (data == null) {
										showShortToast(
												getString(
														R.string.common_neterror));
										isSearch = false;
									} else {
										@SuppressWarnings("unchecked")
                                        RetEntity<ParkListEntity>
												entity =
												(RetEntity<ParkListEntity>) data;
										// An unsuccessful reply is ignored and leaves isSearch as
										// it was.
										if (entity.success) {
											if (entity.result.parkList
													.size() > 0) {
												// At 50 entities, or on an empty page, the gate
												// closes and no further page is requested.
												if (latlngEntities
														.size() < 50) {
													// On before the tasks start, or the first
													// task may find searching off.
													isSearch = true;
													addInfosOverlay(
															entity.result.parkList);
												} else {
													isSearch = false;
												}
											} else {
												isSearch = false;
											}
										}
									}
								} catch (Exception e) {
									logController
											.doLog(
													"https://www.parkapp.example/parkservice/ap/app/FsDoUserLog",
													e.toString());
								}
							}
						});
	}

	/**
	 * 百度地图搜索
	 */
	private void search(LatLng latlng,
			String parkInfo, int number,
			int radius, int pageNum) {
		try {
			// Sets the listener again on the shared PoiSearch for each call; results arrive in
			// MySearchResultListener.onGetPoiResult.
			mPoiSearch
					.setOnGetPoiSearchResultListener(
							new MySearchResultListener());
			PoiNearbySearchOption nearbyOption =
					new PoiNearbySearchOption();
			nearbyOption.pageCapacity(
					number);
			nearbyOption
					.keyword(parkInfo);
			nearbyOption.location(latlng);
			nearbyOption.radius(radius);
			// pageNum counts from 1, as for the server list; the POI search counts its pages
			// from 0.
			nearbyOption.pageNum(pageNum - 1);
			// Results come nearest first within radius of latlng, number per page.
			nearbyOption
					.sortType(
							PoiSortType.distance_from_near_to_far);
			mPoiSearch
					.searchNearby(
							nearbyOption);
		} catch (Exception e) {
			logController.doLog(
					"https://www.parkapp.example/parkservice/ap/app/FsDoUserLog",
					e.toString()
			);
		}
	}

	/**
	 * 7-加载标注信息
	 */
	public void addInfosOverlay(
			List<LatlngEntity> infos) {
		// One task per entity, each tracked in marketTaskList; the list becoming empty in
		// onPostExecute signals that the page is done.
		for (int i = 0; i < infos.size(); i++) {
			marketLoadTask =
					new MarketLoadTask();
			marketLoadTask.execute(
					infos.get(i));
			marketTaskList
					.add(marketLoadTask);
		}
	}

	/**
	 * 异步加载标注信息
	 */
	class MarketLoadTask extends
			AsyncTask<Object, Integer, Object> {

		/**
		 * Only hands the entity on: its marker is added in onPostExecute, on the UI thread, where
		 * the map and latlngEntities are also cleared and read.
		 */
		@Override
		public Object doInBackground(
				Object... marketnames) {
			return marketnames[0];
		}

		/**
		 * Runs from onPostExecute on the UI thread. It skips the entity when isSearch is off or
		 * its exact lat/lon is already in latlngEntities. Otherwise it adds a marker at zIndex 5,
		 * using baiNor for POI results (isFrom) or the price or plus bitmap for server lots, and
		 * records the entity. Returns null when the gate is closed.
		 */
		private Object addMarker(
				Object... marketnames) {
			LatlngEntity entity = null;
			try {
				if (isSearch) {
					boolean isConstain =
							false;
					entity =
							(LatlngEntity) marketnames[0];
					// 判断标注是否已经存在,存在则跳过
					for (int i = 0; i < latlngEntities
							.size(); i++) {
						LatlngEntity result =
								latlngEntities
										.get(i);
						// Exact double comparison, so two lots at identical coordinates share a
						// single marker.
						if (result.lat == entity.lat
								&& result.lon == entity.lon) {
							isConstain = true;
							break;
						}
					}
					if (!isConstain && isFrom) {
						LatLng latLng =
								new LatLng(
										entity.lat,
										entity.lon);
						OverlayOptions overlayOptions =
								new MarkerOptions()
										.position(
												latLng)
										.icon(baiNor);
						entity.isBaidu = true;
						Marker marker = (Marker) mBaiduMap
								.addOverlay(
										overlayOptions);
						marker.setZIndex(5);
						Bundle bundle =
								new Bundle();
						bundle.putSerializable(
								"poiInfo",
								entity);
						marker.setExtraInfo(
								bundle);
						latlngEntities
								.add(entity);
					}
					if (!isConstain && !isFrom) {
						LatLng latLng =
								new LatLng(
										entity.lat,
										entity.lon);
						MarkerOptions overlayOptions =
								new MarkerOptions()
										.position(
												latLng);
						if (!isPrice) {
							overlayOptions.icon(
									getBitmapPlusNor(
											entity));
						} else {
							overlayOptions.icon(
									getBitmapPriceNor(
											entity));
						}
						entity.isBaidu = false;
						Marker marker = (Marker) mBaiduMap
								.addOverlay(
										overlayOptions);
						marker.setZIndex(5);
						Bundle bundle =
								new Bundle();
						bundle.putSerializable(
								"poiInfo",
								entity);
						marker.setExtraInfo(
								bundle);
						latlngEntities
								.add(entity);
					}
				} else {
					entity = null;
				}
				return entity;
			} catch (Exception e) {
				logController.doLog(
						"https://www.parkapp.example/parkservice/ap/app/FsDoUserLog",
						e.toString()
				);
			}
			return entity;

		}

		@Override
		public void onPostExecute(
				Object result) {
			super.onPostExecute(result);
			addMarker(result);
			try {
				// Removing itself first makes the list empty exactly when the page's last task
				// finishes. Then, while under 50 entities with the gate open, pageNum advances and
				// the next page of the same source is requested.
				marketTaskList
						.remove(
								MarketLoadTask.this);
				if (isFrom) {
					if (marketTaskList.size() == 0
							&& latlngEntities
							.size() < 50
							&& isSearch) {
						// The POI search subtracts 1 from this page number itself, so incrementing
						// here walks its pages 0, 1, 2 and so on.
						pageNum++;
						search(mCurrentTaskLatLng,
								keyword,
								Constant.PARKNUMBER,
								Constant.PARKRADIUS,
								pageNum);
					}
				} else {
					if (marketTaskList.size() == 0
							&& latlngEntities
							.size() < 50
							&& isSearch) {
						pageNum++;
						getNearParking(
								(pageNum - 1)
										* Constant.PARKNUMBER
										+ "",
								Constant.PARKNUMBER
										+ "",
								mCurrentTaskLatLng.latitude
										+ "",
								mCurrentTaskLatLng.longitude
										+ "");
						CLog.d(
								TAG,
								"latlngEntities.size():"
										+ latlngEntities
										.size());
					}
				}
				cancel(true);
			} catch (Exception e) {
				logController.doLog(
						"https://www.parkapp.example/parkservice/ap/app/FsDoUserLog",
						e.toString()
				);
			}
		}

	}

	/**
	 * 搜索功能类
	 */
	private class MySearchResultListener
			extends BaseActivity
			implements
			OnGetPoiSearchResultListener {

		@Override
		public void onGetPoiDetailResult(
				PoiDetailResult result) {
			if (result.error != SearchResult.ERRORNO.NO_ERROR) {
				LocationActivity.this.isSearch = false;
			} else {
				LatLng poiLatlng =
						result.getLocation();
				Math.round(DistanceUtil
						.getDistance(
								LocationActivity.this.mCurrentLatLng,
								poiLatlng));
			}
		}

		@Override
		public void onGetPoiResult(
				PoiResult result) {
			// A search error returns here without touching isSearch or pageNum, so no further page
			// follows.
			if (result.error != SearchResult.ERRORNO.NO_ERROR
					|| result == null) {
				return;
			}
			List<PoiInfo> allPoi =
					result.getAllPoi();
			List<LatlngEntity> infos =
					new ArrayList<LatlngEntity>();
			for (PoiInfo poiInfo : allPoi) {
				// Distance is measured from the user's position rather than the search centre and
				// stored as whole metres in text.
				long distance =
						Math.round(DistanceUtil
								.getDistance(
										LocationActivity.this.mCurrentLatLng,
										poiInfo.location));
				LatlngEntity latlngBean =
						new LatlngEntity(
								poiInfo.location.latitude,
								poiInfo.location.longitude,
								poiInfo.name,
								poiInfo.city,
								poiInfo.address,
								poiInfo.phoneNum,
								distance
										+ "",
								false);
				latlngBean.isBaidu = true;
				infos.add(latlngBean);
				// Each pass hands over the list built so far; entries already added are skipped in
				// addMarker by their coordinates.
				LocationActivity.this.addInfosOverlay(infos);
			}
		}

	}

	/*------------------------------------------------
	 * // 事件监听
	 * ---------------------------------------------------*/
	@Override
	@OnClick({ R.id.btn_back,
			R.id.btn_resr, R.id.btn_call })
	public void onClick(View view) {
		// btn_call uses pDetailsbean, set by getBody or the last marker click; an empty number
		// shows a toast instead of the call dialog.
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_resr:
				showShortToast("暂未开放");
				break;
			case R.id.btn_call:
				if (!TextUtils.isEmpty(
						pDetailsbean.iphoneNumber)) {
					showDialog(pDetailsbean);
				} else {
					showShortToast("对不起,号码不存在");
				}
				break;

			default:
				break;
		}
	}

	// 导航
	public void navigation(View view) {
		// Closes the loading gate before handing mCurrentLatLng and targetLatlng to navi.
		isSearch = false;
		navi(mCurrentLatLng,
				targetLatlng);
	}

	// 查看停车场
	public void parkingdetail(View view) {
		isSearch = false;
		Intent intent = new Intent();
		// The target lot opens OtherDetailsActivity, as does any lot when the screen was opened
		// with a target and a keyword other than PARKINFO; every other case opens
		// ParkingDetailsActivity.
		if (isTargetBean) {
			intent.setClass(this,
					OtherDetailsActivity.class);
		} else {
			if (targetbean != null && !keyword.equals(Constant.PARKINFO)) {
				intent.setClass(this,
						OtherDetailsActivity.class);
			} else {
				intent.setClass(this,
						ParkingDetailsActivity.class);
			}
		}
		intent.putExtra("targetLatLogBean",
				pDetailsbean);
		startActivity(intent);
	}

	// 重新定位
	public void location_resh(View view) {
		// 返回当前位置
		mBaiduMap
				.animateMapStatus(MapStatusUpdateFactory
						.newLatLng(mCurrentLatLng));
		// Recentres on the user and drops any selection, returning the target marker to bdSearch
		// and hiding the panel.
		if (lastMarker != null) {
			if (((LatlngEntity) lastMarker
					.getExtraInfo().get("poiInfo")).isBaidu) {
				lastMarker.setIcon(baiNor);
			} else {
				lastMarker.setIcon(getBitmapPlusNor(
						(LatlngEntity) lastMarker
								.getExtraInfo()
								.get("poiInfo")));
			}
			lastMarker = null;
		}
		if (targetMarker != null) {
			targetMarker.setIcon(bdSearch);
		}
		map_detiles.setVisibility(View.GONE);
	}

	// 路况方法
	public void changeTraffic() {
		// Each call flips the traffic layer, so arc menu item 2 toggles it on and off.
		isTraffic = !isTraffic;
		mBaiduMap.setTrafficEnabled(isTraffic);
	}

	/**
	 * 切换卫星地图
	 */
	public void changeSatellite() {
		isSatellite = !isSatellite;
		if (!isSatellite) {
			mBaiduMap
					.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		} else {
			mBaiduMap
					.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
		}
	}

	/*------------------------------------------------
	 * // 生命周期管理
	 * ---------------------------------------------------*/
	@Override
	public void onPause() {
		// The MapView is told of each lifecycle step alongside the activity, as the map SDK
		// expects.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Tears down in order: views are unbound, the shared marker bitmaps recycled, the POI
		// search destroyed, the location listener removed and the client stopped, and tasks
		// cancelled so none touches the cleared map. mMapView was found with findViewById rather
		// than bound, so it is still set for the final onDestroy.
		ButterKnife.unbind(this);
		if (baiNor != null) {
			baiNor.recycle();
		}
		if (bdSearch != null) {
			bdSearch.recycle();
		}
		if (bdSearchPre != null) {
			bdSearchPre.recycle();
		}
		if (lastMarker != null) {
			lastMarker = null;
		}
		if (targetMarker != null) {
			targetMarker = null;
		}
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		if (mLocationClient != null) {
			mLocationClient
					.unRegisterLocationListener(
							mMyLocationListener);
			mLocationClient.stop();
			mLocationClient = null;
		}
		for (MarketLoadTask task : marketTaskList) {
			task.cancel(true);
		}
		isSearch = false;
		lastMarker = null;
		mBaiduMap.clear();
		latlngEntities.clear();
		marketTaskList.clear();
		// The map view goes with the screen, as its pause and resume do.
		mMapView.onDestroy();
		super.onDestroy();
	}

	public void initNavi(
			final Context context) {
		String sdcardPath =
				Constant.mSDCardPath;
		// The navigation native libraries are loaded from the app's own files folder, which other
		// apps cannot write; the SD card keeps only the navigation data.
		BaiduNaviManager.getInstance()
				.setNativeLibraryPath(
						AttPathUtils.getInternalDir().getAbsolutePath()
								+ "/BaiduNaviSDK_SO");
		// The navigation engine is given the SD-card folder and the app folder name; results come
		// back through the listener below.
		BaiduNaviManager.getInstance()
				.init(this,
						sdcardPath,
						Constant.APP_FOLDER_NAME,
						new BaiduNaviManager.NaviInitListener() {

							private String authinfo =
									null;

							@Override
							public void onAuthResult(
									final int status,
									String msg) {
								// Status 0 is a passed key check; any other status shows the
								// message and closes the screen, posted to context's UI thread.
								if (0 == status) {
									authinfo =
											"key校验成功!";
								} else {
									authinfo =
											"key校验失败, " + msg;
								}
								((Activity) context)
										.runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														if (status != 0) {
															showShortToast(
																	authinfo);
															finish();
														}
													}
												});
							}

							@Override
							public void initSuccess() {
							}

							@Override
							public void initStart() {
							}

							@Override
							public void initFailed() {
								// A failed engine start only logs and shows a network-error toast;
								// the screen stays open.
								CLog.d(
										TAG,
										"导航引擎初始化失败");
								showShortToast(
										getString(
												R.string.common_neterror));
							}

						}, null);
	}

}
