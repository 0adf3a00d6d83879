/*
 * Shows parking places around a query centre on a Baidu map. Places come from the app server
 * through SearchController when isFrom is false, or from a Baidu nearby POI search when it is
 * true. Both paths end in addInfosOverlay, which starts one MarketLoadTask per place. Each task's
 * onPostExecute adds a marker unless those coordinates are already shown. After the last task of a
 * batch, with fewer than 30 places shown, it requests the next page. clearCommen empties the map,
 * place list and page count, and map drags beyond 1000 m move the query centre.
 */
package com.solreren.didipark.ui.activity.parking.loc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.LogController;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.base.loc.fragment.BaseLocationFragment;
import com.solreren.didipark.ui.activity.parking.CitySelectActivity;
import com.solreren.didipark.ui.activity.parking.OtherDetailsActivity;
import com.solreren.didipark.ui.activity.parking.ParkingDetailsActivity;
import com.solreren.didipark.ui.activity.parking.SearchActivity;
import com.solreren.didipark.ui.activity.pay.CreateReserveOrderActivity;
import com.solreren.didipark.ui.gui.ArcMenu;
import com.solreren.didipark.ui.gui.ZoomControlView;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.DateUtil;
import com.solreren.didipark.util.MyDistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment, whatever its name: it extends BaseLocationFragment, builds its view in
 * onCreateMyView and reaches its host through getActivity. mCurrentLatLng is the user position,
 * used for distances, the location dot and navigation. mCurrentTaskLatLng is the centre around
 * which places are requested. The two differ after a search result or a long map drag.
 */
public class OwnerActivity extends BaseLocationFragment {

    @Bind(R.id.ZoomControlView)
    ZoomControlView ZoomControlView;
    @Bind(R.id.mArcMenu)
    ArcMenu mArcMenu;
    @Bind(R.id.search_park)
    LinearLayout search_park;
    @Bind(R.id.location_resh)
    Button location_resh;
    @Bind(R.id.poi_detiles)
    RelativeLayout poi_detiles;
    @Bind(R.id.select_city)
    LinearLayout select_city;
    @Bind(R.id.search_city)
    TextView search_city;
    @Bind(R.id.searchedit_rl)
    RelativeLayout searchedit_rl;
    @Bind(R.id.map_detiles)
    RelativeLayout map_detiles;

    /**
     * Read by position throughout: 0 btn_resr (opens the reserve order screen), 1 btn_call, 2
     * btn_nav, 3 the free spaces or phone value, 4 distance, 5 name, 6 address, 7 price, 8 the
     * label before index 3, 9 the price label. Reordering these ids shifts every tvList.get call
     * below.
     */
    @Bind({R.id.btn_resr, R.id.btn_call, R.id.btn_nav, R.id.park_plus, R.id.park_distance,
            R.id.park_details, R.id.park_address, R.id.park_price, R.id.park_plus_title, R.id.park_price_title})
    List<TextView> tvList;

    /**
     * Root view from onCreateMyView. initMap finds the MapView inside it, and hide takes its
     * window token.
     */
    private View view;

    private final String TAG = "OwnerActivity";

    /**
     * One-based page of the current query. The server call starts at offset (pageNum - 1) *
     * Constant.PARKNUMBER, and the POI search asks for page pageNum - 1. With a page size of 10,
     * pageNum 3 means server offset 20 or POI page 2. clearCommen and long drags reset it to 1;
     * only MarketLoadTask.onPostExecute raises it.
     */
    private int pageNum = 1;
    /**
     * POI search keyword. It is taken from the search screen's result, or set to Constant.PARKINFO
     * by arc menu item 5. parkingdetail compares it with Constant.PARKINFO.
     */
    private String keyword;
    /**
     * Marker currently drawn as selected, or null when nothing is selected. Its normal icon is
     * restored when another marker or the bare map is tapped.
     */
    private Marker lastMarker = null;
    /**
     * Marker of the place returned by a search. It is drawn with bdSearch or bdSearchPre instead
     * of the place icons, and deselection handling keeps it apart from the others. clearCommen
     * removes it from the map but does not reset this field.
     */
    private Marker targetMarker = null;

    /**
     * isSearch lets MarketLoadTask add markers and request more pages; isEnd, set in onDestroy,
     * stops both for good. isFrom picks the POI search over the server, and isPrice picks price
     * icons over free-space icons. isTargetBean selects the panel's phone layout over its reserve
     * layout.
     */
    private boolean isTraffic = false, isSatellite = false, isEnd = false, isOtherCity,
            isSearch = true, isFrom = false, isPrice = false, isTargetBean = false;

    private LogController logController;
    private SearchController searchController;
    /**
     * Position of the last tapped or searched place. navigation routes to it, and the camera moves
     * to it on a marker tap.
     */
    private LatLng targetLatlng;

    private PoiSearch mPoiSearch; // POI搜索

    /**
     * Tasks of the current batch that have not yet finished. When the last one removes itself the
     * batch is complete, and paging may follow.
     */
    private List<MarketLoadTask> marketTaskList = new ArrayList<MarketLoadTask>();

    private BaiduMap mBaiduMap;
    private MapView mMapView;

    /**
     * pDetailsbean is the place shown in the panel; the reserve, call and detail actions use it.
     * targetbean is the place returned by the search screen.
     */
    private LatlngEntity pDetailsbean;
    private LatlngEntity targetbean;

    /**
     * Places that currently have a marker. addMarker checks it for exact lat and lon matches, and
     * its size caps loading: new queries are sent only below 50 entries, and paging only below 30.
     */
    private ArrayList<LatlngEntity> latlngEntities = new ArrayList<>();

    /**
     * 初始化根view
     */
    @Override
    public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent; the base fragment receives the returned view.
        view = inflater.inflate(R.layout.activity_location, null);

        // Binding must come before getCurrentLatlng, which already reads ZoomControlView, tvList
        // and map_detiles.
        ButterKnife.bind(this, view);

        // Both are created before getCurrentLatlng: its error path logs through logController, and
        // its first query goes through searchController.
        logController = new LogController();
        searchController = new SearchController();

        // Every later searchWBaidu call reuses this instance and only swaps its result listener.
        mPoiSearch = PoiSearch.newInstance();

        isSearch = true;

        getCurrentLatlng();
        return view;
    }

    /**
     * Reads the stored position and sets up the map in a fixed order: initMap creates mBaiduMap,
     * which the three listener set-ups need. If the stored latitude or longitude does not parse as
     * a number, parseDouble throws. Then none of the map is set up, and the error is only printed
     * and logged.
     */
    public void getCurrentLatlng() {
        try {
            mCurrentLatLng = new LatLng(
                    Double.parseDouble(mConfigDao.getLat()),
                    Double.parseDouble(mConfigDao.getLon()));
            mCurrentTaskLatLng = mCurrentLatLng;

            initMap();
            initMapClickEvent();
            initMarkerClickEvent();
            initMArc();
            // Three seconds later the stored position is read again. A location saved in the
            // meantime becomes both the user position and the query centre for later requests. The
            // map and any running query are left as they are.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCurrentLatLng = new LatLng(
                            Double.parseDouble(mConfigDao.getLat()),
                            Double.parseDouble(mConfigDao.getLon()));
                    mCurrentTaskLatLng = mCurrentLatLng;
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            logController.doLog(getString(R.string.DOUSERLOG),
                    "LocationActivity:getCurrentLatlng-->" + e.toString());
        }
    }

    /**
     * Starts at zoom 17 on the user position with the SDK's own zoom buttons hidden.
     * ZoomControlView drives the map instead, and refreshScaleAndZoomControl keeps its buttons in
     * step.
     */
    @Override
    public void initMap() throws Exception {
        mMapView = (MapView) view.findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();

        mMapView.showZoomControls(false);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(mCurrentLatLng)
                        .zoom(17).build()));

        ZoomControlView.setMapView(mMapView);

        setMyLocationData();

        // Runs last because it queries around mCurrentTaskLatLng and animates the map set up just
        // above.
        getBody();
    }

    /**
     * Fresh server query at offset 0 around the query centre. The panel is set to show the reserve
     * button and hide the call button.
     */
    private void getBody() throws Exception {
        clearCommen();

        getNearParking("0", Constant.PARKNUMBER + "",
                mCurrentTaskLatLng.latitude + "",
                mCurrentTaskLatLng.longitude + "");

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurrentLatLng));

        tvList.get(0).setVisibility(View.VISIBLE);
        tvList.get(1).setVisibility(View.GONE);
    }

    /**
     * Turns on the user position layer in NORMAL mode with direction enabled; the null icon
     * argument leaves the SDK's own marker.
     */
    private void setMyLocationData() throws Exception {
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(mCurrentMode, true, null));

        setCenter();
    }

    /**
     * Only places the location dot at mCurrentLatLng, with a fixed accuracy of 100 and heading 0.
     * The camera does not move.
     */
    private void setCenter() {
        // 构造定位数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(100)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(0).latitude(mCurrentLatLng.latitude)
                .longitude(mCurrentLatLng.longitude)
                .build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * Adds the searched place's marker at zIndex 9, above the 5 and 8 used for other markers. It
     * becomes both targetMarker and the selected lastMarker.
     */
    private void targetMarker(LatlngEntity mTargetEntity) throws Exception {
        targetLatlng = new LatLng(mTargetEntity.lat, mTargetEntity.lon);

        mTargetEntity.isBaidu = true;

        OverlayOptions overlayOptions = new MarkerOptions().position(targetLatlng).icon(bdSearchPre).zIndex(9);
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        Bundle bundle = new Bundle();
        // Every click handler reads the place back from the "poiInfo" extra, so each marker added
        // in this class carries one.
        bundle.putSerializable("poiInfo", mTargetEntity);
        marker.setExtraInfo(bundle);

        // Listing the place here makes addMarker skip a later result at exactly the same
        // coordinates, so no second marker covers it.
        latlngEntities.add(mTargetEntity);

        targetMarker = marker;
        lastMarker = marker;

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(targetLatlng);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Used for a result in the current city that was searched with Constant.PARKINFO. It marks the
     * place, makes it the query centre and asks the server for places around it. Then it fills the
     * panel in its phone layout.
     */
    private void targetLocation(LatlngEntity targetEntity) throws Exception {
        targetMarker(targetEntity);

        isTargetBean = true;
        isSearch = true;
        mCurrentTaskLatLng = new LatLng(targetEntity.lat, targetEntity.lon);

        getNearParking("0", Constant.PARKNUMBER + "",
                targetEntity.lat + "",
                targetEntity.lon + "");
        map_detiles.setVisibility(View.VISIBLE);
        tvList.get(0).setVisibility(View.GONE);
        tvList.get(1).setVisibility(View.VISIBLE);
        // Without a phone number, the call button is disabled with bg_used_ and the value reads
        // "未知".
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
        tvList.get(7).setText("");
        tvList.get(8).setText("电    话 :");
        tvList.get(9).setVisibility(View.INVISIBLE);
    }

    /**
     * Used for a result from another city. It clears the map first, marks the place and runs the
     * POI search with the given keyword around it. Because isFrom is now true, later map moves and
     * paging stay on the POI search. The caller sets which panel buttons are visible.
     */
    private void otherBaiduPoi(LatlngEntity targetEntity, String keyword) throws Exception {
        clearCommen();
        targetMarker(targetEntity);

        isFrom = true;
        isSearch = true;
        isTargetBean = true;
        mCurrentTaskLatLng = new LatLng(targetEntity.lat, targetEntity.lon);
        searchWBaidu(mCurrentTaskLatLng, keyword, Constant.PARKNUMBER,
                Constant.PARKRADIUS, pageNum);
        map_detiles.setVisibility(View.VISIBLE);
        tvList.get(5).setText(targetEntity.sellerName);
        tvList.get(6).setText(targetEntity.sellerAddressInfo);
        tvList.get(4).setText(MyDistanceUtil.getDistance(targetEntity.distance));
    }

    @Override
    public void initMapClickEvent() {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // Zoom at the start of a gesture or animation, compared on finish to decide whether
            // the zoom control needs a refresh. It is 0 until the first start.
            float startZoom;

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Any map movement folds an open arc menu.
                if (mArcMenu.isOpen()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mArcMenu.toggleMenu(300);
                        }
                    });
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                float endZoom = mapStatus.zoom;

                // Exact equality means only the zoom changed, with the centre still on the query
                // centre. Below zoom 11 loading stops; otherwise the current page is asked for
                // again at the same centre.
                if (mCurrentTaskLatLng.latitude == mapStatus.target.latitude
                        && mCurrentTaskLatLng.longitude == mapStatus.target.longitude) {
                    if (mapStatus.zoom < 11) {
                        isSearch = false;
                    } else {
                        isSearch = true;

                        if (isFrom) {
                            searchWBaidu(
                                    mCurrentTaskLatLng,
                                    keyword,
                                    Constant.PARKNUMBER,
                                    Constant.PARKRADIUS,
                                    pageNum);
                        } else {
                            getNearParking(
                                    ((pageNum - 1) * Constant.PARKNUMBER) + "",
                                    Constant.PARKNUMBER + "",
                                    mCurrentTaskLatLng.latitude + "",
                                    mCurrentTaskLatLng.longitude + "");
                        }
                    }
                } else {
                    // A move of more than 1000 m, after rounding, makes the map centre the new
                    // query centre at page 1. Old markers stay, so the query is sent only while
                    // fewer than 50 places are shown. With 50 shown, isSearch is on but nothing is
                    // requested.
                    if (Math.round(DistanceUtil.getDistance(
                            mCurrentTaskLatLng, mapStatus.target)) > 1000) {
                        mCurrentTaskLatLng = mapStatus.target;
                        isSearch = true;
                        pageNum = 1;
                        if (isFrom && latlngEntities.size() < 50) {
                            searchWBaidu(
                                    mCurrentTaskLatLng,
                                    keyword,
                                    Constant.PARKNUMBER,
                                    Constant.PARKRADIUS,
                                    pageNum);
                        } else if (!isFrom && latlngEntities.size() < 50) {
                            getNearParking(
                                    ((pageNum - 1) * Constant.PARKNUMBER) + "",
                                    Constant.PARKNUMBER + "",
                                    mCurrentTaskLatLng.latitude + "",
                                    mCurrentTaskLatLng.longitude + "");
                        }
                    } else {
                        // A shorter drag keeps the centre; searching resumes as the zoom allows.
                        isSearch = mapStatus.zoom >= 11;
                    }
                }

                // A changed zoom also refreshes the zoom control, which may request places again
                // using its own threshold of 12.
                if (startZoom != endZoom) {
                    refreshScaleAndZoomControl();
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Loading pauses during the gesture. MarketLoadTask results that arrive now add no
                // marker and start no next page.
                isSearch = false;
                startZoom = mapStatus.zoom;
            }
        });

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }

            // A tap on bare map deselects. The last marker gets the normal icon that matches
            // isBaidu and isPrice, and the searched place returns to bdSearch. The panel then
            // hides, and refreshScaleAndZoomControl may reload. When the last marker is the
            // searched one, lastMarker is kept.
            @Override
            public void onMapClick(LatLng latLng) {
                if (null != lastMarker && lastMarker != targetMarker) {
                    if (((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")).isBaidu) {
                        lastMarker.setIcon(baiNor);
                    } else {
                        if (isPrice) {
                            lastMarker.setIcon(getBitmapPriceNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                        } else {
                            lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                        }
                    }
                    lastMarker = null;
                }

                if (null != targetMarker) {
                    targetMarker.setIcon(bdSearch);
                }

                map_detiles.setVisibility(View.GONE);

                refreshScaleAndZoomControl();
            }
        });
    }

    @Override
    public void initMarkerClickEvent() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // The tapped place becomes the panel's place and the navigation target before any
                // icon changes.
                LatlngEntity bean = (LatlngEntity) marker.getExtraInfo().get("poiInfo");
                pDetailsbean = bean;
                targetLatlng = new LatLng(bean.lat, bean.lon);

                // The place's isSearched value picks the branch. The first branch handles places
                // not marked as searched and always leaves isTargetBean false.
                boolean isSearched = bean.isSearched;

                if (!isSearched) {
                    isTargetBean = false;

                    // The selected marker rises to zIndex 8 and the previous one drops back to 5,
                    // so the selection draws on top.
                    if (bean.isBaidu) {
                        marker.setIcon(baiPre);
                        marker.setZIndex(8);

                        if (lastMarker != null && lastMarker != marker) {
                            lastMarker.setIcon(baiNor);
                            lastMarker.setZIndex(5);
                        }

                        if (targetMarker != null && targetMarker != marker) {
                            targetMarker.setIcon(bdSearch);
                        }
                    } else {
                        if (isPrice) {
                            marker.setIcon(getBitmapPricePre(bean));
                        } else {
                            marker.setIcon(getBitmapPlusPre(bean));
                        }
                        marker.setZIndex(8);

                        if (lastMarker != null && lastMarker != marker) {
                            // A previous marker that is the searched place returns to bdSearch
                            // rather than to a place icon.
                            if (targetMarker == lastMarker) {
                                lastMarker.setIcon(bdSearch);
                            } else {
                                if (isPrice) {
                                    lastMarker.setIcon(getBitmapPriceNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                                } else {
                                    lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                                }
                            }
                            lastMarker.setZIndex(5);
                        }
                    }
                } else {
                    // Tapping the searched place selects it with bdSearchPre and switches the
                    // panel to its phone layout.
                    if (marker == targetMarker) {
                        marker.setIcon(bdSearchPre);

                        isTargetBean = true;

                        if (lastMarker != targetMarker && lastMarker != null) {
                            LatlngEntity lastEntity = (LatlngEntity) lastMarker
                                    .getExtraInfo().get("poiInfo");
                            if (lastEntity.isBaidu) {
                                lastMarker.setIcon(baiNor);
                            } else {
                                if (isPrice) {
                                    lastMarker.setIcon(getBitmapPriceNor(lastEntity));
                                } else {
                                    lastMarker.setIcon(getBitmapPlusNor(lastEntity));
                                }
                            }
                        }
                    } else {
                        isTargetBean = false;

                        // With no selection yet there is no previous marker to restore.
                        if (lastMarker != null && lastMarker != targetMarker) {
                            if (isPrice) {
                                lastMarker.setIcon(getBitmapPriceNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                            } else {
                                lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                            }
                        } else if (lastMarker != null) {
                            lastMarker.setIcon(bdSearchPre);
                        }

                        // Runs after the step above on the same previous marker. When that marker
                        // is not the tapped one, its final icon is set here by isBaidu and
                        // isPrice.
                        if (lastMarker != null && lastMarker != marker) {
                            LatlngEntity lastEntity = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
                            if (lastEntity.isBaidu) {
                                lastMarker.setIcon(baiNor);
                            } else {
                                if (isPrice) {
                                    lastMarker.setIcon(getBitmapPriceNor(lastEntity));
                                } else {
                                    lastMarker.setIcon(getBitmapPlusNor(lastEntity));
                                }
                            }
                        }
                    }
                }

                // The panel opens for every tap; the layout chosen below follows isTargetBean.
                map_detiles.setVisibility(View.VISIBLE);

                // Phone layout: the price value is cleared, the label reads "电    话 :" and the
                // price label is hidden. The call button is enabled only when the place has a
                // number.
                if (isTargetBean) {
                    tvList.get(0).setVisibility(View.GONE);
                    tvList.get(1).setVisibility(View.VISIBLE);
                    tvList.get(7).setText("");
                    tvList.get(8).setText("电    话 :");
                    tvList.get(9).setVisibility(View.INVISIBLE);
                    tvList.get(3).setText(TextUtils.isEmpty(bean.iphoneNumber) ? "未知" : bean.iphoneNumber);
                    if (TextUtils.isEmpty(bean.iphoneNumber)) {
                        tvList.get(1).setEnabled(false);
                        tvList.get(1).setBackgroundResource(R.drawable.bg_used_);
                    } else {
                        tvList.get(1).setEnabled(true);
                        tvList.get(1).setBackgroundResource(R.drawable.bg_location_btn);
                    }
                } else {
                    tvList.get(0).setVisibility(View.VISIBLE);
                    tvList.get(1).setVisibility(View.GONE);
                    tvList.get(8).setText("空车位 :");
                    tvList.get(9).setVisibility(View.VISIBLE);

                    // Reserve layout: the reserve button is enabled only for isPartner places,
                    // matching the check in onClick.
                    if (bean.isPartner) {
                        tvList.get(0).setEnabled(true);
                        tvList.get(0).setBackgroundResource(R.drawable.bg_location_btn);
                    } else {
                        tvList.get(0).setEnabled(false);
                        tvList.get(0).setBackgroundResource(R.drawable.bg_used_);
                    }

                    if (TextUtils.isEmpty(bean.parkSurplus)) {
                        tvList.get(3).setText("未知");
                    } else {
                        // parkSurplus and parkSum must both parse as integers here. Surplus "0"
                        // with sum "0" shows "未知", while surplus "0" with sum "40" shows 0.
                        if ((Integer.parseInt(bean.parkSurplus) == 0) && (Integer.parseInt(bean.parkSum) == 0)) {
                            tvList.get(3).setText("未知");
                        } else {
                            tvList.get(3).setText(bean.parkSurplus);
                        }
                    }

                    // A failure inside setPrice, such as a null free flag or an unparsable count,
                    // is printed, and the price text keeps its previous value.
                    try {
                        setPrice(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tvList.get(4).setText(MyDistanceUtil.getDistance(bean.distance));
                tvList.get(5).setText(bean.sellerName);
                tvList.get(6).setText(bean.sellerAddressInfo);

                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(targetLatlng));

                // Stored last, so the next tap or map click knows which marker to restore.
                lastMarker = marker;

                // Returning true consumes the tap.
                return true;
            }
        });
    }

    @Override
    public void initMArc() {
        // Menu positions: 1 relocates the user and 2 toggles traffic. 3 and 4 reload server places
        // with price or free-space icons. 5 switches to the POI search with Constant.PARKINFO.
        // Every position first shows the item's tag as a toast, and other positions do nothing
        // more.
        mArcMenu.setOnMenuItemClickListener(new ArcMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                showShortToast(view.getTag() + "");
                switch (pos) {
                    case 1:
                        showLoadingDialog(getString(R.string.loading));
                        isTimer = false;
                        requestLocation(false);
                        // The handler field is replaced right after requestLocation is called. For
                        // any message, the new handler recentres the map and the location dot,
                        // unregisters location and hides the dialog. It updates both positions
                        // only when what is 2, carrying a BDLocation. No place query is started.
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                switch (msg.what) {
                                    case 2:
                                        BDLocation location = (BDLocation) msg.obj;
                                        mCurrentLatLng = new LatLng(
                                                location.getLatitude(),
                                                location.getLongitude());
                                        mCurrentTaskLatLng = mCurrentLatLng;
                                        break;
                                    case -1:
                                        showShortToast(getString(R.string.common_neterror));
                                        break;
                                }
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory
                                        .newMapStatus(new MapStatus.Builder()
                                                .target(mCurrentLatLng).build()));
                                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                                        .newLatLng(mCurrentLatLng));
                                setCenter();
                                unResisterLocation();

                                hideLoadingDialog();
                            }
                        };
                        break;
                    case 2:
                        changeTraffic();
                        break;
                    case 3:
                        // Clearing first matters: a marker's icon is chosen from isPrice when it
                        // is added, and the old places would otherwise block the new ones as
                        // duplicates.
                        clearCommen();

                        isFrom = false;
                        isSearch = true;
                        isPrice = true;

                        getNearParking("0", Constant.PARKNUMBER + "",
                                mCurrentTaskLatLng.latitude + "",
                                mCurrentTaskLatLng.longitude + "");
                        break;
                    case 4:
                        clearCommen();

                        isFrom = false;
                        isSearch = true;
                        isPrice = false;

                        getNearParking("0", Constant.PARKNUMBER + "",
                                mCurrentTaskLatLng.latitude + "",
                                mCurrentTaskLatLng.longitude + "");
                        break;

                    case 5:
                        clearCommen();

                        isFrom = true;
                        isSearch = true;

                        // pageNum is 1 here because clearCommen just reset it.
                        keyword = Constant.PARKINFO;
                        searchWBaidu(mCurrentTaskLatLng, keyword,
                                Constant.PARKNUMBER,
                                Constant.PARKRADIUS, pageNum);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 地图上的NearBy覆盖物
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
         * Called from onPostExecute on the main thread. It adds nothing and returns null while
         * loading is ended or paused. Otherwise it returns the entity, whether or not the entity
         * was a duplicate.
         */
        private Object addMarker(Object... params) {
            LatlngEntity entity = null;
            if (!isEnd && isSearch) {
                try {
                    entity = (LatlngEntity) params[0];
                    boolean isConstain = false;
                    // Duplicates are exact double matches of lat and lon. Two places at the same
                    // coordinates with different names get one marker, the first one to arrive.
                    for (int i = 0; i < latlngEntities.size(); i++) {
                        LatlngEntity latlngEntity = latlngEntities.get(i);
                        if (latlngEntity.lat == entity.lat
                                && latlngEntity.lon == entity.lon) {
                            isConstain = true;
                            break;
                        }
                    }

                    // POI places get the baiNor icon and isBaidu true. Server places below get a
                    // count or price icon chosen by isPrice, and isBaidu false. That flag later
                    // decides how a deselected marker is redrawn.
                    if (!isConstain && isFrom) {
                        LatLng latLng = new LatLng(entity.lat, entity.lon);
                        OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(baiNor);
                        entity.isBaidu = true;

                        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                        marker.setZIndex(5);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("poiInfo", entity);
                        marker.setExtraInfo(bundle);

                        latlngEntities.add(entity);
                    }

                    if (!isConstain && !isFrom) {
                        LatLng latLng = new LatLng(entity.lat, entity.lon);
                        MarkerOptions overlayOptions = new MarkerOptions().position(latLng);

                        if (!isPrice) {
                            overlayOptions.icon(getBitmapPlusNor(entity));
                        } else {
                            overlayOptions.icon(getBitmapPriceNor(entity));
                        }
                        entity.isBaidu = false;
                        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                        marker.setZIndex(5);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("poiInfo", entity);
                        marker.setExtraInfo(bundle);

                        latlngEntities.add(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logController.doLog(getString(R.string.DOUSERLOG),
                            "LocationActivity:doInBackground-->" + e.toString());
                }
            }

            return entity;
        }

        /**
         * A task cancelled by clearCommen or onDestroy gets AsyncTask's onCancelled instead of
         * this method, so it neither adds a marker nor triggers paging.
         */
        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            addMarker(result);
            // Removed even while searching is off, so the batch can still end and page on.
            marketTaskList.remove(this);
            // Paging waits for the whole batch: only the task that leaves marketTaskList empty,
            // with fewer than 30 places shown, raises pageNum and asks for the next page. For
            // example, if page 1 at offset 0 adds 10 places with a page size of 10, the last task
            // moves to page 2, offset 10.
            if (!isEnd && isSearch) {
                try {
                    if (isFrom) {
                        if (marketTaskList.size() == 0
                                && latlngEntities.size() < 30
                                && isSearch) {
                            pageNum = pageNum + 1;

                            searchWBaidu(mCurrentTaskLatLng, keyword,
                                    Constant.PARKNUMBER,
                                    Constant.PARKRADIUS, pageNum);
                        }
                    } else {
                        if (marketTaskList.size() == 0
                                && latlngEntities.size() < 30
                                && isSearch) {
                            pageNum = pageNum + 1;

                            getNearParking(((pageNum - 1) * Constant.PARKNUMBER) + "",
                                    Constant.PARKNUMBER + "",
                                    mCurrentTaskLatLng.latitude + "",
                                    mCurrentTaskLatLng.longitude + "");
                            CLog.d(TAG, "latlngEntities.size():" + latlngEntities.size());
                        }
                    }

                    if (null != this) {
                        if (getStatus() == Status.RUNNING) {
                            cancel(true);
                        }
                    }
                } catch (Exception e) {
                    logController.doLog(getString(R.string.DOUSERLOG),
                            "LocationActivity:onPostExecute-->" + e.toString());
                }
            }
        }
    }


    /**
     * Resets before a query starts over. It cancels pending tasks, pauses loading and removes
     * every overlay, including the searched place's marker. It also empties the place list, resets
     * the page to 1 and hides the panel. Callers turn isSearch back on before querying.
     */
    private void clearCommen() {
        try {
            for (MarketLoadTask task : marketTaskList) {
                task.cancel(true);
            }
            isSearch = false;
            lastMarker = null;
            mBaiduMap.clear();
            latlngEntities.clear();
            pageNum = 1;
            map_detiles.setVisibility(View.GONE);
            marketTaskList.clear();
        } catch (Exception e) {
            logController.doLog(getString(R.string.DOUSERLOG),
                    "LocationActivity:clearcommen-->" + e.toString());
        }
    }

    /**
     * 手动地图改变刷新控件
     */
    private void refreshScaleAndZoomControl() {
        // The zoom control gets the rounded zoom, so 16.6 becomes 17. Below zoom 12 loading stops.
        // Otherwise the current page is requested again at the query centre, from the source that
        // isFrom selects.
        try {
            ZoomControlView.refreshZoomButtonStatus(Math.round(mBaiduMap.getMapStatus().zoom));

            if (mBaiduMap.getMapStatus().zoom < 12) {
                isSearch = false;
            } else {
                isSearch = true;

                if (isFrom) {
                    searchWBaidu(
                            mCurrentTaskLatLng,
                            keyword,
                            Constant.PARKNUMBER,
                            Constant.PARKRADIUS,
                            pageNum);
                } else {
                    getNearParking(
                            ((pageNum - 1) * Constant.PARKNUMBER) + "",
                            Constant.PARKNUMBER + "",
                            mCurrentTaskLatLng.latitude + "",
                            mCurrentTaskLatLng.longitude + "");
                }
            }

        } catch (Exception e) {
            logController.doLog(getString(R.string.DOUSERLOG),
                    "LocationActivity:refreshScaleAndZoomControl-->"
                            + e.toString());
        }
    }

    /**
     * Price text: "未知" when both free flags are empty. When both flags are "0" it shows "免费",
     * unless both counts are 0. Otherwise getHour values 7 to 17 use isfree1/price1, and all
     * others, including 6 and 18, use isfree2/price2.
     */
    private void setPrice(LatlngEntity bean) {
        Integer currentTime = DateUtil.getHour();

        if (TextUtils.isEmpty(bean.isfree1) && TextUtils.isEmpty(bean.isfree2)) {
            tvList.get(7).setText("未知");
        } else {
            // When only one flag is empty, equals still runs on the other. An empty flag then
            // counts as not free, and a null one throws to the caller's catch.
            if (bean.isfree1.equals("0") && bean.isfree2.equals("0")) {
                if ((Integer.parseInt(bean.parkSum) == 0) && (Integer.parseInt(bean.parkSurplus) == 0)) {
                    tvList.get(7).setText("未知");
                } else {
                    tvList.get(7).setText("免费");
                }
            } else {
                // For example, at hour 14 with isfree1 "1", price1 is shown as it is; at hour 20
                // with isfree2 "0", "免费" is shown.
                if (currentTime > 6 && currentTime < 18) {
                    if (bean.isfree1.equals("0")) {
                        tvList.get(7).setText("免费");
                    } else {
                        tvList.get(7).setText(bean.price1);
                    }
                } else {
                    if (bean.isfree2.equals("0")) {
                        tvList.get(7).setText("免费");
                    } else {
                        tvList.get(7).setText(bean.price2);
                    }
                }
            }
        }
    }

    /**
     * Asks the server for parking places around lat and lon, starting at offset startNum. The
     * callback fills in distances and hands the list to addInfosOverlay. It pauses loading instead
     * on a null response, an empty page or 50 places already shown.
     */
    private void getNearParking(String startNum, String endNum, String lat, String lon) {
        String userId = mConfigDao.getUserId();
        // For this fixed user id, the value of AppUtil.getIMEI() is sent in its place.
        if ("9999999999".equals(userId)) {
            userId = AppUtil.getIMEI();
        }

        searchController.getNearParking(getString(R.string.GETNEARPARKING), userId, startNum, Constant.PARKNUMBER + "", lat, lon, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                try {
                    if (data == null) {
                        showShortToast(getString(R.string.common_neterror));
                        isSearch = false;
                    } else {
                        RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) data;
                        // A response with success false changes nothing, so isSearch keeps its
                        // current value.
                        if (entity.success) {
                            if (entity.result.parkList.size() > 0) {
                                if (latlngEntities.size() < 50) {
                                    for (LatlngEntity latlngEntity : entity.result.parkList) {
                                        // Distance is measured from the user position, not the
                                        // query centre. It is rounded to whole metres and kept as
                                        // a string, so 1234.6 m becomes "1235".
                                        long distance = Math.round(DistanceUtil.getDistance(mCurrentLatLng, new LatLng(latlngEntity.lat, latlngEntity.lon)));
                                        latlngEntity.distance = distance + "";
                                    }
                                    // On before the tasks start: a task that runs first would
                                    // otherwise find searching off and add no marker.
                                    isSearch = true;
                                    addInfosOverlay(entity.result.parkList);
                                } else {
                                    isSearch = false;
                                }
                            } else {
                                isSearch = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    logController.doLog(getString(R.string.DOUSERLOG),
                            "LocationActivity:getNearParking-->" + e.toString());
                }
            }
        });
    }


    /**
     * 发起范围检索查询
     *
     * @param latlng
     * @param parkInfo
     * @param number
     * @param radius
     * @param pageNum
     */
    private void searchWBaidu(LatLng latlng, String parkInfo, int number,
                              int radius, int pageNum) {
        // The listener is replaced on every call. searchNearby answers asynchronously through
        // MyBaiduSearchListener.onGetPoiResult, and errors while starting the search are only
        // logged.
        try {
            mPoiSearch.setOnGetPoiSearchResultListener(new MyBaiduSearchListener());
            mPoiSearch.searchNearby(setPoiOption(latlng, parkInfo, number, radius, pageNum));
        } catch (Exception e) {
            logController.doLog(getString(R.string.DOUSERLOG),
                    "LocationActivity:search-->" + e.toString());
        }
    }

    /**
     * 设置Option
     *
     * @param latlng
     * @param parkInfo
     * @param number
     * @param radius
     * @return
     */
    private PoiNearbySearchOption setPoiOption(LatLng latlng, String parkInfo,
                                               int number, int radius, int pageNum) {
        // Results are sorted nearest first. pageNum counts from 1, as for the server list; the
        // POI search counts its pages from 0.
        PoiNearbySearchOption pnso = new PoiNearbySearchOption();
        pnso.pageCapacity(number);
        pnso.keyword(parkInfo);
        pnso.location(latlng);
        pnso.radius(radius);
        pnso.pageNum(pageNum - 1);
        pnso.sortType(PoiSortType.distance_from_near_to_far);

        return pnso;
    }

    @OnClick({R.id.btn_resr, R.id.btn_nav, R.id.btn_call, R.id.search_park,
            R.id.select_city, R.id.searchedit_rl, R.id.poi_detiles, R.id.location_resh})
    public void onClick(View view) {
        // All eight ids share this handler. The reserve and call cases read pDetailsbean, which
        // onMarkerClick or onActivityResult sets.
        switch (view.getId()) {
            case R.id.btn_resr:
                // Only isPartner places open the reserve order screen, which receives their
                // sellerId.
                if (pDetailsbean.isPartner) {
                    Intent intent = new Intent(getActivity(), CreateReserveOrderActivity.class);
                    intent.putExtra("sellerId", pDetailsbean.sellerId);
                    startAnimActivity(intent);
                } else {
                    showShortToast("对不起,不是合作车场");
                }
                break;
            case R.id.btn_call:
                if (!TextUtils.isEmpty(pDetailsbean.iphoneNumber)) {
                    showDialog(pDetailsbean);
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
            case R.id.search_park: /*搜索按钮*/
                // The three search entries all use request code 106, and onActivityResult treats
                // their results alike. Only the operation extra or the isOwn flag tells the
                // launched screens apart.
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("operation", "voice");
                startActivityForResult(intent, 106);
                break;
            case R.id.select_city:/*区域选择*/
                Intent intent4 = new Intent(mContext, CitySelectActivity.class);
                intent4.putExtra("isOwn", true);
                startActivityForResult(intent4, 106);
                break;
            case R.id.searchedit_rl:/*输入框初始化*/
                Intent i = new Intent(mContext, SearchActivity.class);
                i.putExtra("operation", "edit");
                startActivityForResult(i, 106);

                break;
        }
    }

    /**
     * 导航
     */
    public void navigation() {
        // Loading pauses before navi. The route runs from the user position to targetLatlng, which
        // stays null until a place is tapped or searched.
        isSearch = false;
        navi(mCurrentLatLng, targetLatlng);
    }

    /**
     * 点击详情listener
     */
    public void parkingdetail() {
        // The searched place, or any place when a search result exists with a keyword other than
        // Constant.PARKINFO, opens OtherDetailsActivity. Otherwise ParkingDetailsActivity opens.
        // Either screen receives pDetailsbean.
        isSearch = false;
        Intent intent = new Intent();
        if (isTargetBean) {
            intent.setClass(getActivity(), OtherDetailsActivity.class);
        } else {
            if (null != targetbean && !keyword.equals(Constant.PARKINFO)) {
                intent.setClass(getActivity(), OtherDetailsActivity.class);
            } else {
                intent.setClass(getActivity(), ParkingDetailsActivity.class);
            }
        }
        intent.putExtra("targetLatLogBean", pDetailsbean);
        startActivity(intent);
    }

    /**
     * 定位
     */
    public void location_resh() {
        // The camera returns to the user position, but the reload below uses mCurrentTaskLatLng,
        // which this method leaves unchanged.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurrentLatLng));
        if (null != lastMarker) {
            if (((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")).isBaidu) {
                lastMarker.setIcon(baiNor);
            } else {
                lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
            }
            lastMarker = null;
        }
        if (null != targetMarker) {
            targetMarker.setIcon(bdSearch);
        }

        // Shows the stored city cut before its first 市; a name without 市 is shown whole.
        search_city.setText((mConfigDao.getCity().indexOf("市") == -1) ?
                mConfigDao.getCity() :
                mConfigDao.getCity().substring(0, mConfigDao.getCity().indexOf("市")));

        map_detiles.setVisibility(View.GONE);

        clearCommen();

        isFrom = false;
        isSearch = true;
        isPrice = false;
        getNearParking("0", Constant.PARKNUMBER + "",
                mCurrentTaskLatLng.latitude + "",
                mCurrentTaskLatLng.longitude + "");
    }

    /**
     * 实时路况
     */
    public void changeTraffic() {
        // Each call flips the traffic layer between on and off.
        isTraffic = !isTraffic;
        mBaiduMap.setTrafficEnabled(isTraffic);
    }

    /**
     * 卫星地图
     */
    public void changeSatellite() {
        isSatellite = !isSatellite;
        if (!isSatellite) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        } else {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        }
    }

    /**
     * 增加信息点
     *
     * @param infos 坐标点集合
     */
    public void addInfosOverlay(final List<LatlngEntity> infos) {
        // Each place gets its own AsyncTask, recorded in marketTaskList after execute.
        // onPostExecute runs on the main thread, so when this loop also runs there, every task of
        // the batch is listed before any removes itself. An empty list then marks the end of the
        // batch.
        for (int i = 0; i < infos.size(); i++) {
            MarketLoadTask marketLoadTask = new MarketLoadTask();
            marketLoadTask.execute(infos.get(i));
            marketTaskList.add(marketLoadTask);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-cancelled result for request code 106 resets the map to server mode with
        // free-space icons and sets the city label. Without a targetBean, nothing is queried
        // afterwards.
        if (resultCode != Activity.RESULT_CANCELED && requestCode == 106) {
            if (null != data) {
                String city = data.getStringExtra("city");
                keyword = data.getStringExtra("keyword");
                isOtherCity = data.getBooleanExtra("isOtherCity", false);
                targetbean = (LatlngEntity) data.getSerializableExtra("targetBean");
                hide();

                clearCommen();

                isFrom = false;
                isSearch = true;
                isPrice = false;

                searchedit_rl.setFocusable(true);
                search_city.setText(city);

                try {
                    if (null != targetbean) {
                        pDetailsbean = targetbean;
                        // Same city: only a Constant.PARKINFO search shows the place, through
                        // targetLocation, and other keywords leave the map empty. Another city:
                        // the arc menu is hidden and the POI search runs around the place.
                        if (!isOtherCity) {
                            if (keyword.equals(Constant.PARKINFO)) {
                                tvList.get(0).setVisibility(View.VISIBLE);
                                tvList.get(1).setVisibility(View.GONE);

                                targetLocation(targetbean);
                            }
                        } else {
                            mArcMenu.setVisibility(View.GONE);
                            tvList.get(0).setVisibility(View.GONE);
                            tvList.get(1).setVisibility(View.VISIBLE);

                            otherBaiduPoi(targetbean, keyword);
                        }
                    }
                } catch (Exception e) {
                    // A null keyword makes equals throw above; the exception is only printed.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // MapView needs the fragment's onResume forwarded to it.
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the shared icons, the POI search and the location client, then cancels the
        // running tasks.
        if (null != baiNor) {
            baiNor.recycle();
            baiNor = null;
        }

        if (null != bdSearch) {
            bdSearch.recycle();
            bdSearch = null;
        }

        if (null != bdSearchPre) {
            bdSearchPre.recycle();
            bdSearchPre = null;
        }

        if (null != lastMarker) {
            lastMarker = null;
        }

        if (null != targetMarker) {
            targetMarker = null;
        }

        if (null != mPoiSearch) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }

        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }

        for (MarketLoadTask mTask : marketTaskList) {
            mTask.cancel(true);
        }

        if (null != mPoiSearch) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }

        // Must run before mBaiduMap is set to null, because clearCommen calls mBaiduMap.clear().
        clearCommen();
        isSearch = false;
        // isEnd stays true, so a task that still reaches onPostExecute adds no marker and requests
        // no page.
        isEnd = true;
        lastMarker = null;
        targetMarker = null;
        targetLatlng = null;
        mCurrentLatLng = null;
        pDetailsbean = null;
        mBaiduMap = null;
        mMapView.onDestroy();
        mMapView = null;

        latlngEntities.clear();
        marketTaskList.clear();

        // Unbound last: clearCommen above still hides the panel.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard, using the root view's window token.
     */
    private void hide() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * An inner class, so its results write this fragment's isSearch and feed addInfosOverlay
     * directly.
     */
    private class MyBaiduSearchListener extends BaseActivity implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // A failed detail lookup pauses loading.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                isSearch = false;
            } else {
                LatLng poiLatLng = poiDetailResult.getLocation();

                long distance = Math.round(DistanceUtil.getDistance(mCurrentLatLng,
                        poiLatLng));
            }
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null or failed result adds nothing and starts no task, so paging of the POI search
            // stops there.
            if (null != poiResult && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                List<LatlngEntity> infos = new ArrayList<LatlngEntity>();
                long distance;
                LatlngEntity latlngBean;
                for (PoiInfo poiInfo : allPoi) {
                    // Distance is measured from the user position and rounded to whole metres, as
                    // in getNearParking. Unlike that path, no 50-place check is made before the
                    // places are added.
                    distance = Math.round(DistanceUtil.getDistance(mCurrentLatLng, poiInfo.location));
                    latlngBean = new LatlngEntity(
                            poiInfo.location.latitude,
                            poiInfo.location.longitude,
                            poiInfo.name,
                            poiInfo.city,
                            poiInfo.address,
                            poiInfo.phoneNum,
                            distance + "",
                            false);

                    latlngBean.isBaidu = true;
                    infos.add(latlngBean);
                }
                addInfosOverlay(infos);
            }
        }
    }
}
