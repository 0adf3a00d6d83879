/*
 * Runs a Baidu nearby POI search for the keyword received in the intent and lists the hits nearest
 * first, one page at a time. init shortens the keyword and starts the first search.
 * MySearchResultListener receives each page, turns every PoiInfo into a LatlngEntity carrying its
 * distance from the stored location, appends it to infos and advances pageNum. onLoadMore asks for
 * the next page while fewer rows than totalPoiNum are shown, and a tapped row opens
 * OtherHelpActivity with that entry.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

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
import com.solreren.didipark.callback.OnRefresh;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.SearchListAdapter;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;
import java.util.List;

public class HelpItemActivity extends BaseActivity implements OnRefresh {
    private final String TAG = "HelpItemActivity";

    @Bind(R.id.item_lv)
    PullableListView item_lv;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    // 用于搜索
    private static LatLng mCurrentLatLng = null;
    /**
     * Every search call shares this one PoiSearch and registers the listener again before it
     * searches.
     */
    private PoiSearch mPoiSearch = PoiSearch.newInstance();
    private List<PoiInfo> allPoi;
    /**
     * The listener holds one callback at a time, and search replaces it. Each result goes to
     * whichever callback was set last.
     */
    private MySearchResultListener mySearchResultListener = new MySearchResultListener();
    private ArrayList<LatlngEntity> infos = new ArrayList<LatlngEntity>();
    private SearchListAdapter adapter;
    private String keyword;
    /**
     * Total hit count from the last successful page. onLoadMore compares the list's row count
     * against this value.
     */
    private int totalPoiNum;
    /**
     * Zero-based index of the next page to request. It advances only after a page arrives without
     * error.
     */
    private int pageNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_item);
        ButterKnife.bind(this);
        refresh_view.setOnRefreshListener(this);
        keyword = getIntent().getStringExtra("keyword");
        initTopBarForLeft(keyword, R.drawable.btn_back);
        init();
    }

    private void init() {
        findView();
        String strLat = mConfigDao.getLat();
        String strLong = mConfigDao.getLon();
        mCurrentLatLng = new LatLng(Double.parseDouble(strLat), Double.parseDouble(strLong));
        if (!TextUtils.isEmpty(keyword)) {
            // The catch-all entry is turned into a general insurance search term.
            if (keyword.equals("全部")) {
                keyword = "保险";
            } else {
                // If a name contains the two-character prefix, everything up to and including the
                // first occurrence of its second character is cut off. For example, a
                // seven-character name that starts with the prefix is searched by its last five
                // characters.
                if (keyword.indexOf("中国") != -1) {
                    keyword = keyword.substring((keyword.indexOf("国") + 1));
                } else {
                    keyword = keyword;
                }
            }
            showLoadingDialog(getString(R.string.loading));

            // This first callback does nothing; the listener itself updates the list and hides the
            // loading dialog.
            search(mCurrentLatLng, keyword, Constant.PARKINFONUMBER, Constant.PARKRADIUS, pageNum, new SimpleCallback() {
                @Override
                public void onCallback(Object result) {

                }
            });

            // onGetPoiResult calls adapter.notifyDataSetChanged, so the adapter must exist by the
            // time the first result is delivered. If the keyword is empty, no search runs and no
            // adapter is set.
            adapter = new SearchListAdapter(infos, false);
            item_lv.setAdapter(adapter);
        }

    }

    @OnItemClick(R.id.item_lv)
    public void onMyItemClick(int position) {
        Intent intent = new Intent(HelpItemActivity.this, OtherHelpActivity.class);
        // The flags are set on the entity held in infos itself, so they stay set if the user comes
        // back and taps the row again.
        LatlngEntity latlngEntity = infos.get(position);
        latlngEntity.isSearched = true;
        latlngEntity.isBaidu = true;
        intent.putExtra("targetBean", latlngEntity);
        intent.putExtra("keyword", keyword);
        CLog.d(TAG, "keyword:" + keyword);
        startActivity(intent);
    }


    // 根据关键字检索
    public void search(LatLng latLng, String parkInfo, int number, int radius, int pageNo, SimpleCallback mCallback) {
        // The page size and page index come from the arguments. The radius is the fixed literal,
        // and results are sorted from nearest to farthest. The answer arrives later through
        // MySearchResultListener.
        mySearchResultListener.setCallback(mCallback);
        mPoiSearch.setOnGetPoiSearchResultListener(mySearchResultListener);
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.pageCapacity(number);
        poiNearbySearchOption.pageNum(pageNo);
        poiNearbySearchOption.keyword(parkInfo);
        poiNearbySearchOption.location(latLng);
        poiNearbySearchOption.radius(100000);
        poiNearbySearchOption.sortType(PoiSortType.distance_from_near_to_far);
        mPoiSearch.searchNearby(poiNearbySearchOption);
    }

    /**
     * Handles replies from mPoiSearch and reports the outcome to the current callback as a
     * Boolean.
     */
    public class MySearchResultListener implements OnGetPoiSearchResultListener {
        SimpleCallback callback;

        public void setCallback(SimpleCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // Only errors are reported here; a successful detail result does nothing.
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                callback.onCallback(false);
                hideLoadingDialog();
            }
        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // On error the callback receives false, which onLoadMore turns into FAIL. pageNum
            // stays the same, so the next pull asks for the same page again.
            if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                hideLoadingDialog();
                callback.onCallback(false);
                showShortToast("无搜索结果,请稍后再试");
            } else {
                totalPoiNum = poiResult.getTotalPoiNum();
                if (poiResult != null) {
                    List<PoiInfo> allPoi = poiResult.getAllPoi();
                    totalPoiNum = poiResult.getTotalPoiNum();
                    ArrayList<LatlngEntity> newInfos = new ArrayList<LatlngEntity>();
                    for (PoiInfo poiInfo : allPoi) {
                        // Straight-line distance from the stored location, rounded to a whole
                        // number (1234.6 becomes 1235) and stored in the entity as a string.
                        long distance = Math.round(DistanceUtil.getDistance(mCurrentLatLng, poiInfo.location));
                        LatlngEntity latlngBean = new LatlngEntity(poiInfo.location.latitude, poiInfo.location.longitude,
                                poiInfo.name, poiInfo.city, poiInfo.address, poiInfo.phoneNum, String.valueOf(distance), false);
                        newInfos.add(latlngBean);
                    }
                    // Rows are only ever appended, so infos grows by one page per successful
                    // reply.
                    infos.addAll(newInfos);
                    adapter.notifyDataSetChanged();
                    // Scrolls to the last row of the earlier pages. With a page size of 10 and
                    // pageNum 2 before the increment, row 19 is selected.
                    item_lv.setSelection(pageNum * Constant.PARKINFONUMBER - 1);
                    // An empty page still advances pageNum, but the callback receives false.
                    if (newInfos.size() > 0) {
                        callback.onCallback(true);
                    } else {
                        callback.onCallback(false);
                    }
                    pageNum++;
                    hideLoadingDialog();
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullView) {
        // If rows shown equal totalPoiNum, nothing is left (NO_MORE). Fewer rows fetch the next
        // page. More rows report FAIL.
        if (item_lv.getCount() == totalPoiNum) {
            // The NO_MORE branch relies on totalPoiNum from the last reply, so the count only
            // matches once every hit has been appended.
            pullView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
        } else if (item_lv.getCount() < totalPoiNum) {
            // The next page index is the pageNum that the last successful reply left behind.
            search(mCurrentLatLng, keyword, Constant.PARKINFONUMBER, Constant.PARKRADIUS, pageNum, new SimpleCallback() {

                @Override
                public void onCallback(Object result) {
                    boolean isSuccess = (Boolean) result;
                    if (isSuccess) {
                        pullView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        } else {
            pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }


    @Override
    protected void onDestroy() {
        mySearchResultListener = null;
        mPoiSearch = null;
        super.onDestroy();
    }
}
