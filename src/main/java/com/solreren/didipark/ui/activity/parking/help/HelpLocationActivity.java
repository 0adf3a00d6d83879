/*
 * Shows a map centred on a help point passed in the intent, marks nearby parking lots and help
 * points around it, and fills a details panel for the tapped marker. Setup runs onCreate,
 * getCurrentLatlng, initMap, getBody and then getHelpWebPoi, which clears the map and sends one
 * parking request and one help-point request. Each returned entity becomes a MarketLoadTask. Its
 * onPostExecute draws the marker unless the coordinates are already listed, and when the last
 * pending task ends it requests the next page. isSearch and isOthSearch, driven by zoom and pans,
 * gate drawing and paging, and isEnd stops both once the screen is leaving.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.baidu.mapapi.utils.DistanceUtil;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.LogController;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.core.cache.ImageLruLoader;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.ui.activity.base.loc.BaseLocationActivity;
import com.solreren.didipark.ui.activity.parking.OtherDetailsActivity;
import com.solreren.didipark.ui.activity.parking.ParkingDetailsActivity;
import com.solreren.didipark.ui.activity.pay.CreateReserveOrderActivity;
import com.solreren.didipark.ui.gui.ZoomControlView;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.CLog;
import com.solreren.didipark.util.DateUtil;
import com.solreren.didipark.util.MyDistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找停车界面
 *
 */
public class HelpLocationActivity extends BaseLocationActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. initMap hands it the MapView, so the bind must come
     * first.
     */
    @Bind(R.id.ZoomControlView)
    ZoomControlView ZoomControlView;
    /**
     * Details panel for the selected marker. getHelpWebPoi and marker taps show it; map taps,
     * location_resh and clearCommen hide it.
     */
    @Bind(R.id.map_detiles)
    RelativeLayout map_detiles;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    final String TAG = "HelpLocationActivity";

    /**
     * Panel views addressed by index throughout this class: 0 reserve button, 1 call button, 3
     * free spaces or phone, 4 distance, 5 name, 6 address, 7 price, 8 label of index 3, 9 shown
     * only for parking lots.
     */
    @Bind({R.id.btn_resr, R.id.btn_call, R.id.btn_nav, R.id.park_plus, R.id.park_distance,
            R.id.park_details, R.id.park_address, R.id.park_price, R.id.park_plus_title, R.id.park_price_title})
    List<TextView> tvList;
    /**
     * Search keyword from the intent, forwarded to OtherDetailsActivity by parkingdetail.
     */
    private String keyword;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    //停车圈中心点
    private LatLng targetLatlng;
    /**
     * Marker whose icon is in the pressed state and whose entity the panel shows, or null when
     * nothing is selected. It starts as targetMarker.
     */
    private Marker lastMarker = null;
    /**
     * Marker of the intent's entity. It is drawn with bdSearch or bdSearchPre instead of the
     * parking or help-point icons.
     */
    private Marker targetMarker = null;


    /**
     * Entity the reserve and call buttons act on: the intent's entity at first, then the entity of
     * the last tapped marker.
     */
    private LatlngEntity pDetailsbean;
    private LatlngEntity lastEntity;

    //百度地图最近一次搜索范围  只有出屏幕重新搜索
    private boolean isSearch = true;
    /**
     * Counterpart of isSearch for help points. If either flag is true, MarketLoadTask draws
     * markers of both kinds.
     */
    private boolean isOthSearch = true;
    /**
     * Set once the screen is closing. Pending tasks then neither draw markers nor request more
     * pages.
     */
    private boolean isEnd = false;
    private SearchController searchController;
    /**
     * 1-based page of the parking request; the offset sent is (pageNum - 1) * Constant.PARKNUMBER.
     */
    private int pageNum = 1;
    /**
     * 1-based page of the help-point request, used the same way by getMessage. Nothing in this
     * class resets it.
     */
    private int otherNum = 1;

    //任务池
    private List<MarketLoadTask> marketTaskList = new ArrayList<>();
    //百度地图已经搜索过泊位点  分页问题
    private List<LatlngEntity> latlngEntities = new ArrayList<>();
    //百度地图已经搜索过其他网点，不用清屏作用
    private List<LatlngEntity> otherList = new ArrayList<>();

    //联系方式
    private String type;
    private ImageLruLoader lruLoader;
    private LogController logController;
    /**
     * Holds only the most recently started task; the full pending set is marketTaskList.
     */
    private MarketLoadTask marketLoadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_location);
        searchController = new SearchController();
        logController = new LogController();
        // The controllers are created before getCurrentLatlng because its error path logs through
        // logController. The bind must come before it because initMap uses ZoomControlView and
        // tvList.
        ButterKnife.bind(this);
        getCurrentLatlng();

    }

    /**
     * 得到上次搜索的经纬度
     */
    public void getCurrentLatlng() {
        // Both parse calls throw if the stored value is null or not a number. In that case the
        // exception is logged and none of the map setup below runs.
        try {
            mCurrentLatLng = new LatLng(Double.parseDouble(mConfigDao.getLat()), Double.parseDouble(mConfigDao.getLon()));
            // The search centre starts at the stored position; getHelpWebPoi moves it to the
            // intent's entity.
            mCurrentTaskLatLng = mCurrentLatLng;
            // initMap reaches getHelpWebPoi, which switches both flags off. initMapClickEvent runs
            // afterwards and sets them again from the current zoom through
            // refreshScaleAndZoomControl, so at zoom 17 both end up true.
            initMap();
            initMapClickEvent();
            initMarkerClickEvent();

        } catch (Exception e) {
            //记录错误日志
            logController.doLog(getString(R.string.DOUSERLOG), "HelpLocationActivity:getCurrentLatlng-->" + e.toString());
        }
    }

    @Override
    public void initMap() {
        // baiNor and baiPre are the help-point icons, and bdSearch and bdSearchPre are the target
        // icons. Parking icons come per entity from getBitmapPlusNor and getBitmapPlusPre.
        baiNor = BitmapDescriptorFactory
                .fromResource(R.drawable.poi_unchecked);
        baiPre = BitmapDescriptorFactory
                .fromResource(R.drawable.poi_checked);
        bdSearch = BitmapDescriptorFactory.fromResource(R.drawable.targer_poi_un);
        bdSearchPre = BitmapDescriptorFactory.fromResource(R.drawable.targer_poi_pres);
        mMapView = (MapView) findViewById(R.id.mMapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        // The map starts at zoom 17 on the stored position. The search flags treat any zoom below
        // 12 as too far out to search.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mCurrentLatLng).zoom(17).build()));
        ZoomControlView.setMapView(mMapView);
        setMyLocationData();
        // Runs last because getBody draws markers and fills tvList, which need mBaiduMap to be set
        // first.
        getBody();
    }

    /**设置个人位置信息
     *
     */
    public void setMyLocationData() {
        // Places the location dot at mCurrentLatLng, the stored position rather than a fresh fix,
        // with accuracy 100 and direction 0.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, true, null));
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(100.0F)
                .direction(0).latitude(mCurrentLatLng.latitude)
                .longitude(mCurrentLatLng.longitude).build();
        mBaiduMap.setMyLocationData(locData);
    }

    /**拿到页面传过来的值
     *
     */
    private void getBody() {
        // Without a 'targetbean' extra there is nothing to centre on, so the screen finishes at
        // once.
        pDetailsbean = (LatlngEntity) getIntent().getSerializableExtra("targetbean");
        if (pDetailsbean != null) {
            keyword = getIntent().getStringExtra("keyword");
            type = getIntent().getStringExtra("type");
            getHelpWebPoi(pDetailsbean, keyword);
            tvList.get(1).setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**目标点标记添加
     * @param mTargetEntity
     */
    public void targetMarker(LatlngEntity mTargetEntity) {

        try {
            // If lat or lon cannot be read, the exception is only printed and the method carries
            // on with targetLatlng as it was.
            targetLatlng = new LatLng(mTargetEntity.lat, mTargetEntity.lon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(targetLatlng).icon(bdSearchPre).zIndex(9);
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
        Bundle bundle = new Bundle();
        bundle.putSerializable("poiInfo", mTargetEntity);
        //将实体存放在marker中，点击marker时取出
        marker.setExtraInfo(bundle);
        // Listing the entity in both lists makes addMarker skip any later search result with the
        // same coordinates, so the target is not drawn twice.
        latlngEntities.add(mTargetEntity);
        otherList.add(mTargetEntity);
        targetMarker = marker;
        // Because the target is also the last marker, the first tap on another marker resets its
        // icon to bdSearch.
        lastMarker = marker;
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(targetLatlng);
        mBaiduMap.animateMapStatus(u);
    }

    /**地图类型为网点时，显示的数据方法
     * @param mhelpEntity
     * @param keyword
     */
    public void getHelpWebPoi(LatlngEntity mhelpEntity, String keyword) {
        // Clearing first cancels the tasks and removes the markers of an earlier search, so they
        // cannot mix with this one.
        clearCommen();
        targetMarker(mhelpEntity);
        mCurrentTaskLatLng = new LatLng(mhelpEntity.lat, mhelpEntity.lon);
        // Requests the first parking page at offset 0. The help-point request in getMessage uses
        // otherNum instead.
        getNearParking("0", Constant.PARKNUMBER + "", mhelpEntity.lat + "", mhelpEntity.lon + "");
        getMessage();
        tvList.get(0).setVisibility(View.GONE);//隐藏top中的预定按钮
        map_detiles.setVisibility(View.VISIBLE);
        tvList.get(1).setVisibility(View.VISIBLE);
        //判断咨询电话是否为空，否无效
        if (TextUtils.isEmpty(mhelpEntity.iphoneNumber)) {
            tvList.get(1).setEnabled(false);
            tvList.get(1).setBackgroundResource(R.drawable.bg_used_);
            tvList.get(3).setText("未知");
        } else {
            tvList.get(1).setEnabled(true);
            tvList.get(1).setBackgroundResource(R.drawable.bg_location_btn);
            tvList.get(3).setText(mhelpEntity.iphoneNumber);
        }
        // Shows the entity's own distance string as it came in. Only entities from the two
        // searches get their distance recomputed.
        tvList.get(4).setText(MyDistanceUtil.getDistance(mhelpEntity.distance));
        tvList.get(5).setText(mhelpEntity.name);
        tvList.get(6).setText(mhelpEntity.addressInfo);
        // A help point has no price, so index 7 is blanked and index 8 relabels index 3 as the
        // phone field.
        tvList.get(7).setText("");
        tvList.get(8).setText("电    话 :");
        tvList.get(9).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initMarkerClickEvent() {
        // Every marker this class adds carries its entity under 'poiInfo', and the handler reads
        // it back from there.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                LatlngEntity bean = (LatlngEntity) marker.getExtraInfo().get("poiInfo");
                // Updating pDetailsbean and targetLatlng makes the reserve, call and navigation
                // buttons act on the tapped marker.
                pDetailsbean = bean;
                targetLatlng = new LatLng(bean.lat, bean.lon);
                // Raises the tapped marker above the resting 5. The branch taken below sets it
                // back to 5 when the tapped marker is also lastMarker.
                marker.setZIndex(8);
                //设置点击小红点动画
                if (lastMarker == null) {//第一次点击泊位
                    if (marker == targetMarker) {
                        marker.setIcon(bdSearchPre);
                    } else {
                        if (bean.isPark) {
                            marker.setIcon(getBitmapPlusPre(bean));
                        } else {
                            marker.setIcon(baiPre);
                        }
                    }
                } else if (lastMarker != null && lastMarker == marker) {//点击的标记就是上次点击
                    if (targetMarker == marker) {//第二次点击标记
                        marker.setIcon(bdSearchPre);
                        lastEntity = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");

                        if (lastMarker != marker) {
                            if (lastMarker != targetMarker) {
                                if (lastEntity.isPark) {
                                    lastMarker.setIcon(getBitmapPlusNor((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")));
                                } else {
                                    lastMarker.setIcon(baiNor);
                                }
                            } else {
                                lastMarker.setIcon(bdSearch);
                            }
                        }
                    } else {//其他泊位点小红点动画
                        if (bean.isPark) {
                            marker.setIcon(getBitmapPlusPre(bean));
                        } else {
                            marker.setIcon(baiPre);
                        }
                    }
                    // In this branch lastMarker is the tapped marker, so this undoes the raise to
                    // 8 above.
                    lastMarker.setZIndex(5);
                } else if (lastMarker != null && lastMarker != marker) {//点击不是上一个marker标记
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
                // Parking lots show the reserve button, enabled only for partner lots, and show
                // free spaces at index 3. Help points show the call button, enabled only when a
                // phone number exists.
                if (bean.isPark) {
                    tvList.get(1).setVisibility(View.GONE);
                    tvList.get(0).setVisibility(View.VISIBLE);  //显示预定按钮
                    tvList.get(8).setText("空车位 :");
                    tvList.get(9).setVisibility(View.VISIBLE);   //显示空车位个数下面的网点
                    //判断是否是合作车场 否 不可用
                    if(bean.isPartner){
                        tvList.get(0).setEnabled(true);
                        tvList.get(0).setBackgroundResource(R.drawable.bg_location_btn);
                    }else {
                        tvList.get(0).setEnabled(false);
                        tvList.get(0).setBackgroundResource(R.drawable.bg_used_);
                    }
                    if(TextUtils.isEmpty(bean.parkSurplus)){
                        tvList.get(3).setText("未知");
                    }else {
                        // Both counts at 0 are shown as unknown. For example, surplus '0' with sum
                        // '50' shows 0. A non-numeric count makes parseInt throw.
                        if (Integer.parseInt(bean.parkSurplus) == 0 && Integer.parseInt(bean.parkSum) == 0) {
                            tvList.get(3).setText("未知");
                        }else {
                            tvList.get(3).setText(bean.parkSurplus);
                        }
                    }
                    // Price errors, such as a missing isfree field or a non-numeric count, are
                    // printed and leave index 7 showing its earlier text.
                    try {
                        setPrice(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    tvList.get(1).setVisibility(View.VISIBLE);
                    tvList.get(0).setVisibility(View.VISIBLE);  //显示预定按钮
                    tvList.get(8).setText("电    话 :");
                    tvList.get(9).setVisibility(View.INVISIBLE);//隐藏空车位下面的网点
                    tvList.get(7).setText("");
                    //判断是否有电话号码
                    if(TextUtils.isEmpty(bean.iphoneNumber)){
                        tvList.get(1).setEnabled(false);
                        tvList.get(1).setBackgroundResource(R.drawable.bg_used_);
                        tvList.get(3).setText("未知");
                    }else{
                        tvList.get(1).setEnabled(true);
                        tvList.get(1).setBackgroundResource(R.drawable.bg_location_btn);
                        tvList.get(3).setText(bean.iphoneNumber);
                    }

                }
                // For both kinds of entity the name and address come from sellerName and
                // sellerAddressInfo here, while getHelpWebPoi uses name and addressInfo.
                tvList.get(4).setText(MyDistanceUtil.getDistance(bean.distance));
                tvList.get(5).setText(bean.sellerName);
                tvList.get(6).setText(bean.sellerAddressInfo);
                // lastMarker is updated last, after the old selection's icon and zIndex have been
                // reset above.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(targetLatlng));
                lastMarker = marker;

                return true;
            }
        });
    }

    private void setPrice(LatlngEntity bean) {
        // By the checks below, hours 7 to 17 use isfree1 and price1, and all other hours use
        // isfree2 and price2. For example, hour 18 shows price2 unless isfree2 is '0'.
        Integer currentTime = DateUtil.getHour();
        // If both free flags are empty the price is unknown. If both are '0' it is free, unless
        // both counts are 0, which again means unknown.
        if (TextUtils.isEmpty(bean.isfree1) && TextUtils.isEmpty(bean.isfree2)) {
            tvList.get(7).setText("未知");
        } else {
            if (bean.isfree1.equals("0") && bean.isfree2.equals("0")) {
                if (Integer.parseInt(bean.parkSum) == 0 && Integer.parseInt(bean.parkSurplus) == 0) {
                    tvList.get(7).setText("未知");
                }else{
                    tvList.get(7).setText("免费");
                }
            } else {
                if (currentTime > 6 && currentTime < 18) {  //判断当前时间大于6并且小于18时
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

    @Override
    public void initMapClickEvent() {
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // Zoom at the start of the gesture. It is compared with the end zoom to decide whether
            // the zoom controls need refreshing.
            float startZoom;

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // If the target still equals mCurrentTaskLatLng, the change was a pure zoom, and
            // searching stays off below zoom 12. A pan counts only past 1000 m (rounded metres);
            // it moves the search centre and restarts paging. Shorter pans turn both flags back on
            // as the zoom allows.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                float endZoom = mapStatus.zoom;
                if ((mCurrentTaskLatLng.latitude) == mapStatus.target.latitude &&
                        (mCurrentTaskLatLng.longitude) == mapStatus.target.longitude) {
                    if (mapStatus.zoom < 12) {
                        isSearch = false;
                        isOthSearch = false;
                    } else {
                        isSearch = true;
                        isOthSearch = true;
                    }
                } else {
                    // The distance is rounded before the comparison, so 1000.4 m counts as 1000
                    // and keeps the old centre. Nothing here sends a request; the new centre and
                    // page take effect the next time a finishing marker task asks for more, and
                    // otherNum is left as it is.
                    if (Math.round(DistanceUtil.getDistance(mCurrentTaskLatLng, mapStatus.target)) > 1000) {
                        mCurrentTaskLatLng = mapStatus.target;
                        isSearch = true;
                        isOthSearch = true;
                        pageNum = 1;
                    } else {
                        // A shorter drag keeps the centre; searching resumes as the zoom allows.
                        isSearch = mapStatus.zoom >= 12;
                        isOthSearch = isSearch;
                    }
                }
                // When the zoom changed, refreshScaleAndZoomControl sets the flags again from the
                // final zoom and overrides the branch above. For example, a 2 km pan that ends at
                // zoom 11 leaves both flags false.
                if (startZoom != endZoom) {
                    refreshScaleAndZoomControl();
                }
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Switching both flags off for the whole gesture stops tasks that finish
                // mid-gesture from drawing markers or requesting pages.
                isSearch = false;
                isOthSearch = false;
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
                // A selected target marker is not dropped from lastMarker here; only its icon is
                // reset below, so lastMarker still points at it after the tap.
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
        // Sets the initial flags from the starting zoom, 17 by default, which turns both on.
        refreshScaleAndZoomControl();
    }

    private void refreshScaleAndZoomControl() {
        // The zoom buttons get the rounded zoom while the flags use the raw value. At 11.6 the
        // buttons see 12 but searching stays off.
        ZoomControlView.refreshZoomButtonStatus(Math.round(mBaiduMap
                .getMapStatus().zoom));
        if (mBaiduMap.getMapStatus().zoom < 12) {
            isSearch = false;
            isOthSearch = false;
        } else {
            isSearch = true;
            isOthSearch = true;
        }
    }

    /**
     * 清屏公共内容 任务取消
     */
    public void clearCommen() {
        // Cancels pending marker tasks and removes all overlays. latlngEntities is emptied but
        // otherList is kept, and pageNum goes back to 1. Any exception is logged, not thrown.
        try {
            // AsyncTask.cancel stops onPostExecute from running for tasks not yet delivered, so
            // cancelled tasks draw nothing and trigger no paging.
            for (MarketLoadTask task : marketTaskList) {
                task.cancel(true);
            }
            isSearch = false;
            isOthSearch = false;
            lastMarker = null;
            // This also removes the target marker. getHelpWebPoi adds it again right after calling
            // this method.
            mBaiduMap.clear();
            // otherList is kept, so help points already listed there are skipped by addMarker even
            // after their markers are removed by the clear above.
            latlngEntities.clear();
            pageNum = 1;
            if (map_detiles != null) {
                map_detiles.setVisibility(View.GONE);
            }
            marketTaskList.clear();

        } catch (Exception e) {
            //记录错误日志
            logController.doLog(getString(R.string.DOUSERLOG), "HelpLocationActivity:clearCommen()-->" + e.toString());
        }
    }

    /**
     * 获取附近停车场的信息
     */
    private void getNearParking(String startNum, String endNum, String lat, String lon) {
        String userId = mConfigDao.getUserId();
        // When the stored user id equals this literal, the device IMEI from AppUtil is sent in its
        // place.
        if ("9999999999".equals(userId)) {
            userId = AppUtil.getIMEI();
        }
        // Sends offset startNum and page size Constant.PARKNUMBER for the given point; the results
        // arrive in the callback.
        searchController.getNearParking(getString(R.string.GETHELPNEARPARKING), userId, startNum, Constant.PARKNUMBER + "",
                lat, lon, new SimpleCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onCallback(Object data) {
                        // Every outcome except a non-empty page while fewer than 20 parking lots
                        // are listed switches isSearch off, which stops the paging in
                        // onPostExecute.
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                            isSearch = false;
                        } else {
                            RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) data;
                            if (entity.success) {
                                if (entity.result.parkList.size() > 0) {
                                    // The cap is checked before adding, so a page can take the
                                    // list past 20. For example, with 18 listed and a page of 10,
                                    // all 10 tasks are queued.
                                    if (latlngEntities.size() < 20) {
                                        for (LatlngEntity latlngEntity : entity.result.parkList) {
                                            latlngEntity.isPark = true;
                                            // The distance is measured from mCurrentLatLng, the
                                            // user's position, not from the search centre, and is
                                            // stored as whole metres in a string.
                                            long distance = Math.round(DistanceUtil.getDistance(mCurrentLatLng, new LatLng(latlngEntity.lat, latlngEntity.lon)));
                                            latlngEntity.distance = distance + "";
                                        }
                                        addInfosOverlay(entity.result.parkList);
                                    } else {
                                        isSearch = false;
                                    }
                                } else {
                                    isSearch = false;
                                }
                            } else {
                                isSearch = false;
                            }
                        }
                    }
                });
    }


    /**获取联系网点的信息
     *
     */
    private void getMessage() {
        String userId = mConfigDao.getUserId();
        if ("9999999999".equals(userId)) {
            userId = AppUtil.getIMEI();
        }
        // The offset comes from otherNum; for example, otherNum 3 gives 2 * Constant.PARKNUMBER.
        // The centre is mCurrentTaskLatLng and type is the intent's 'type' extra.
        searchController.getNearHelpList(getString(R.string.GETNEARHELPLIST), userId, ((otherNum - 1) * Constant.PARKNUMBER) + "",
                Constant.PARKNUMBER + "", type, mCurrentTaskLatLng.latitude + "", mCurrentTaskLatLng.longitude + "", new SimpleCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onCallback(Object data) {
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                            isOthSearch = false;
                        } else {
                            RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) data;
                            if (entity.success) {
                                if (entity.result.helpSellerList.size() > 0) {
                                    // Follows the same pattern as getNearParking with a cap of 30
                                    // on otherList, which also holds the target entity.
                                    if (otherList.size() < 30) {//只负责添加
                                        for (LatlngEntity latlngEntity : entity.result.helpSellerList) {
                                            latlngEntity.isPark = false;
                                            // The panel and the call button read iphoneNumber, so
                                            // tel is copied into it.
                                            latlngEntity.iphoneNumber = latlngEntity.tel;  //保存咨询电话
                                            long distance = Math.round(DistanceUtil.getDistance(mCurrentLatLng, new LatLng(latlngEntity.lat, latlngEntity.lon)));
                                            latlngEntity.distance = distance + "";
                                        }
                                        addInfosOverlay(entity.result.helpSellerList);
                                    } else {
                                        isOthSearch = false;
                                    }
                                    CLog.d(TAG, "arrayList:" + otherList.size());
                                } else {
                                    isOthSearch = false;
                                }
                            } else {
                                isOthSearch = false;
                            }
                        }

                    }
                });
    }

    public void addInfosOverlay(List<LatlngEntity> infos) {
        // Each entity gets one task. Adding a task after execute still lists it before its
        // onPostExecute runs, because that callback is posted to this same main thread and cannot
        // run until this loop returns.
        for (int i = 0; i < infos.size(); i++) {

            marketLoadTask = new MarketLoadTask();
            marketLoadTask.execute(infos.get(i));
            marketTaskList.add(marketLoadTask);
        }
    }

    @Override
    @OnClick({R.id.btn_back, R.id.btn_resr, R.id.btn_call, R.id.btn_nav,
            R.id.poi_detiles, R.id.location_resh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // isEnd is set before finish so that tasks still pending neither draw markers nor
                // fetch pages.
                isEnd = true;
                finish();
                break;
            case R.id.btn_resr:
                // pDetailsbean is the intent's entity or the last tapped one. Only partner lots
                // open the order screen, which receives their sellerId.
                if (pDetailsbean.isPartner) {
                    Intent intent = new Intent(mContext, CreateReserveOrderActivity.class);
                    intent.putExtra("sellerId", pDetailsbean.sellerId);
                    startAnimActivity(intent);
                } else {
                    showShortToast("对不起,不是合作车场");
                }
                break;
            case R.id.btn_call:
                // showDialog in the base class receives the whole entity and is called only when a
                // phone number is present.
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

    public void navigation() {
        // Switching isSearch off stops parking paging. The route runs from mCurrentLatLng to the
        // selected point held in targetLatlng.
        isSearch = false;
        navi(mCurrentLatLng, targetLatlng);
    }

    public void parkingdetail() {
        // Reads the entity of lastMarker, which is the selected marker or, before any tap, the
        // target marker. A null lastMarker makes this line throw.
        LatlngEntity bean = (LatlngEntity) lastMarker.getExtraInfo().get("poiInfo");
        Intent intent = new Intent();
        // Help points open OtherDetailsActivity with the search keyword, and parking lots open
        // ParkingDetailsActivity with the app name as keyword. isOther is added whenever type is
        // non-empty.
        if (!bean.isPark) {
            intent.putExtra("keyword", keyword);
            intent.setClass(mContext, OtherDetailsActivity.class);

        } else {
            intent.setClass(mContext, ParkingDetailsActivity.class);
            intent.putExtra("keyword", getResources().getString(R.string.app_name));
        }
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("isOther", true);
        }
        intent.putExtra("targetLatLogBean", bean);
        startActivity(intent);
    }

    public void location_resh() {
        // Recentres the map on the user and clears the selection as a map tap does.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(mCurrentLatLng));
        // onMapClick clears only a non-target selection, but here the target marker is dropped
        // from lastMarker as well.
        if (lastMarker != null) {
            if (!((LatlngEntity) lastMarker.getExtraInfo().get("poiInfo")).isPark) {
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
    public void initMArc() {
    }

    @Override
    public void onPause() {
        // The MapView has to receive the activity's pause and resume so that the map stops and
        // restarts along with the screen.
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
        // isEnd is set after super.onBackPressed, but before any pending onPostExecute can run,
        // since both happen on the main thread.
        super.onBackPressed();
        isEnd = true;
    }

    @Override
    public void onDestroy() {
        // Unbinding first nulls the bound views; nothing after this line touches them.
        ButterKnife.unbind(this);
        // The shared icons are recycled to free their bitmaps, and the fields are nulled.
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
        // The location client from the base class is stopped after its listener is removed.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mMyLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
        // Cancelling the tasks and setting isEnd keep any result still in flight from drawing on
        // or paging for the map destroyed below.
        for (MarketLoadTask mTask : marketTaskList) {
            mTask.cancel(true);
        }
        isEnd = true;
        isSearch = false;
        lastMarker = null;
        latlngEntities.clear();
        marketTaskList.clear();
        // The location layer is turned off through mBaiduMap before mMapView.onDestroy, since that
        // map belongs to the view being destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Each task carries one entity. Its completion drives both marker drawing and paging, and
     * marketTaskList tracks the tasks still pending.
     */
    class MarketLoadTask extends AsyncTask<Object, Integer, Object> {
        /**
         * Only hands the entity on: its marker is added in onPostExecute, on the UI thread, where
         * the map and the entity lists are also cleared and read.
         */
        @Override
        public Object doInBackground(Object... params) {
            return params[0];
        }

        /**
         * Draws the entity only while the screen is open and either search flag is on. A parking
         * lot is matched against latlngEntities and a help point against otherList, by exactly
         * equal lat and lon. Returns the entity, or null when the flags block drawing.
         */
        private Object addMarker(Object... params) {
            LatlngEntity entity = null;
            if (!isEnd && (isSearch || isOthSearch)) {
                try {
                    boolean isParkConstain = false;
                    boolean isOtherConstain = false;
                    entity = (LatlngEntity) params[0];
                    if (entity.isPark) {
                        for (int i = 0; i < latlngEntities.size(); i++) {
                            LatlngEntity latlngEntity = latlngEntities.get(i);
                            if (latlngEntity.lat == entity.lat && latlngEntity.lon == entity.lon) {
                                isParkConstain = true;
                                break;
                            }
                        }
                        if (!isParkConstain) {
                            //泊位
                            LatLng latLng = new LatLng(entity.lat, entity.lon);
                            OverlayOptions overlayOptions = new MarkerOptions()
                                    .position(latLng).icon(getBitmapPlusNor(entity));
                            Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                            // New markers rest at zIndex 5, below the target's 9.
                            marker.setZIndex(5);
                            //将实体存放在marker中，点击marker时取出
                            Bundle bundle = new Bundle();
                            entity.isPark = true;
                            bundle.putSerializable("poiInfo", entity);
                            marker.setExtraInfo(bundle);
                            latlngEntities.add(entity);
                        }
                    } else {
                        for (int i = 0; i < otherList.size(); i++) {
                            LatlngEntity latlngEntity = otherList.get(i);
                            if (latlngEntity.lat == entity.lat && latlngEntity.lon == entity.lon) {
                                isOtherConstain = true;
                                break;
                            }
                        }
                        if (!isOtherConstain) {
                            //其他
                            LatLng latLng = new LatLng(entity.lat, entity.lon);
                            OverlayOptions overlayOptions = new MarkerOptions()
                                    .position(latLng).icon(baiNor);
                            Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                            marker.setZIndex(5);
                            //将实体存放在marker中，点击marker时取出
                            Bundle bundle = new Bundle();
                            entity.isPark = false;
                            bundle.putSerializable("poiInfo", entity);
                            marker.setExtraInfo(bundle);
                            otherList.add(entity);
                        }
                    }
                } catch (Exception e) {
                    //记录错误日志
                    logController.doLog(getString(R.string.DOUSERLOG), "HelpLocationActivity:doInBackground-->" + e.toString());
                }
            }
            return entity;
        }

        @Override
        public void onPostExecute(Object result) {
            // The marker is drawn before this task leaves marketTaskList, so the size checks below
            // already count it.
            addMarker(result);
            marketTaskList.remove(this);
            if (!isEnd) {
                try {
                    // Parking and help-point tasks share marketTaskList, so the next page of
                    // either is requested only when no task of either kind is pending. For
                    // example, pageNum 1 becomes 2 and the offset sent is Constant.PARKNUMBER.
                    if (marketTaskList.size() == 0 && latlngEntities.size() < 20 && isSearch) {
                        pageNum++;
                        getNearParking(((pageNum - 1) * Constant.PARKNUMBER) + "", Constant.PARKNUMBER + "",
                                mCurrentTaskLatLng.latitude + "", mCurrentTaskLatLng.longitude + "");
                        CLog.d(TAG, "latlngEntities.size():" + latlngEntities.size());
                    }
                    // Same check for help points, with a cap of 30 entries, gated on isOthSearch.
                    if (marketTaskList.size() == 0 && otherList.size() < 30 && isOthSearch) {
                        // otherNum is raised first because getMessage derives its offset from it.
                        otherNum++;
                        getMessage();
                        CLog.d(TAG, "otherList.size():" + otherList.size());
                    }
                    this.cancel(true);
                } catch (Exception e) {
                    //记录错误日志
                    logController.doLog(getString(R.string.DOUSERLOG), "HelpLocationActivity:onPostExecute-->" + e.toString());
                }
            }
        }
    }
}
