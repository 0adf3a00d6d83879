/*
 * Lets the user find parking places by keyword, whether typed, spoken or picked from history, and
 * hands the chosen one back to the caller. Each text change clears the list and sends page 0,
 * either as a nearby search around the stored location or as a search in the chosen city; further
 * pages come from pull-to-load-more. All answers arrive in MySearchResultListener, which drops
 * answers for stale keywords, appends hits to listEntity and advances pageNum, the state shared by
 * the watcher, the loader and clear(). Tapping a row returns it with result code 106 and ends the
 * screen.
 */
package com.solreren.didipark.ui.activity.parking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.OnRefresh;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.SearchHistory;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.loc.BaseLocActivity;
import com.solreren.didipark.ui.adapter.SearchListAdapter;
import com.solreren.didipark.ui.gui.FlowLayout;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;
import com.solreren.didipark.ui.gui.SearchDeletableEditText;
import com.solreren.didipark.util.AppUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseLocActivity implements OnRefresh {
    protected final String TAG = SearchActivity.class.getSimpleName();
    /**
     * Holds the last intent built or fetched for a click, a city pick or a row tap.
     */
    Intent intent;

    @Bind(R.id.history)
    LinearLayout history;//历史搜索
    @Bind(R.id.search_item_address)
    TextView search_item_address;
    @Bind(R.id.search_history)
    FlowLayout search_history;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    @Bind(R.id.search_name_desc)
    TextView search_name_desc;
    @Bind(R.id.item_lv)
    PullableListView item_lv;
    @Bind(R.id.search_city)
    TextView search_city;
    @Bind(R.id.search_text)
    SearchDeletableEditText search_text;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.search_park)
    ImageView search_park;
    @Bind(R.id.select_city)
    LinearLayout select_city;

    SearchListAdapter adapter;

    private BaiduASRDigitalDialog mDialog = null;
    private DialogRecognitionListener mRecognitionListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Rebuilt on every onStart from the stored lat and lon strings; it is the centre of nearby
     * searches and the origin of each listed distance.
     */
    private LatLng mCurrentLatLng = null;//定位到的经纬度
    /**
     * Chooses between city search and nearby search; it is set from the city picked or passed in,
     * and afterTextChanged forces it true when the stored city code differs from the one it
     * checks.
     */
    private boolean isOtherCity = false;//是否是除大连的城市
    /**
     * Backing list shared with the adapter; results are appended to it page by page, and only
     * clear() and the history chip listener empty it.
     */
    ArrayList<LatlngEntity> listEntity = new ArrayList<LatlngEntity>();
    /**
     * Current text of the search box, kept by MyTextWatcher; answers whose keyword no longer
     * equals it are dropped.
     */
    private String keyword;//搜索输入内容
    /**
     * One search object serves every query, and its listener is set again before each query.
     */
    private PoiSearch mPoiSearch = PoiSearch.newInstance();
    private MySearchResultListener mySearchResultListener = new MySearchResultListener();
    /**
     * Total hit count reported by the last accepted answer; onLoadMore compares the list length
     * against it.
     */
    private int totalPoiNum;

    SearchController searchController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The history callback hides this dialog once the server answers.
        showLoadingDialog(getString(R.string.loading));//打开加载框
        searchController=new SearchController();
        refresh_view.setOnRefreshListener(this);
        init();
        initOldSearch();//获取历史搜索


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Double.parseDouble throws if the stored strings are null or not numbers, so a location
        // must be stored before this screen starts.
        mCurrentLatLng = new LatLng(Double.parseDouble(mConfigDao.getLat()), Double.parseDouble(mConfigDao.getLon()));//当前位置经纬度
        // A null adapter marks the first start, so this test must come before the adapter is
        // created.
        boolean firstStart = adapter == null;
        adapter = new SearchListAdapter(listEntity,false);
        item_lv.setAdapter(adapter);
        // Only on the first start: a return to the screen keeps its text and results, and opens
        // no new voice dialog.
        if (firstStart) {
            initData();
        }
    }

    /**
     * Runs once from onCreate: it resets the city to the default and attaches the text watcher and
     * voice listeners. The address line falls back to a placeholder when none is stored.
     */
    private void init() {
        search_city.setText("大连");
        isOtherCity = false;
        search_text.addTextChangedListener(new MyTextWatcher());
        recognitionListener();
        if (TextUtils.isEmpty(mConfigDao.getAddress())){
            search_item_address.setText("未知...");
        }else{
            search_item_address.setText(mConfigDao.getAddress());
        }
    }

    /**
     * The operation extra picks voice input or a focused text box. Without it, the city extra
     * picks the search mode and any earlier text and results are cleared; an empty city or the
     * default city name means a nearby search, and any other name means a city search.
     */
    private void initData() {
        String operation = getIntent().getStringExtra("operation");
        if (!TextUtils.isEmpty(operation)) {
            if (operation.equals("voice")) {//语音输入
                mRecognition();
            } else if (operation.equals("edit")) {//手动输入
                search_text.setFocusable(true);
                search_text.setFocusableInTouchMode(true);
                search_text.requestFocus();
            }
        } else {
            String city = getIntent().getStringExtra("city");
            if (TextUtils.isEmpty(city)) {
                search_city.setText("大连");
            } else {
                search_city.setText(city.trim());
            }
            if (TextUtils.isEmpty(city) || city.equals("大连")) {
                isOtherCity = false;
            } else {
                isOtherCity = true;
            }
            search_text.setText("");
            clear();
        }
    }

    /***
     * 从服务器获取登录用户的搜索历史记录，并显示在界面上
     */
    private void initOldSearch() {
        String userId =mConfigDao.getUserId();
        // When the stored user id equals this fixed value, the device IMEI is sent in its place.
        if ("9999999999".equals(userId)){
            userId = AppUtil.getIMEI();
        }
        // Asks for at most Constant.NEEDCOUNT entries; a null answer hides the history block, and
        // every answer hides the loading dialog opened in onCreate.
        searchController.resRearch(getString(R.string.GETUSERSEARCHHISTORY), userId,
                Constant.NEEDCOUNT + "", new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        if (data == null) {
                            history.setVisibility(View.GONE);
                        } else {
                            RetEntity<SearchHistory> entity = (RetEntity<SearchHistory>) data;
                            // An unsuccessful answer leaves the history block as it was.
                            if (entity.success) {
                                String[] searchContext = entity.result.searchContext;
                                initDataHistory(searchContext);//加载搜索历史布局
                            }
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * 增加搜索记录
     */
    private void addSearchHistory(String content) {
        // A null answer hides the history block; any other answer changes nothing on screen apart
        // from hiding the loading dialog.
        searchController.addSearchHistory(getString(R.string.ADDSEARCHHISTORY), content, new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        if (data == null) {
                            history.setVisibility(View.GONE);
                        } else {
                            RetEntity<SearchHistory> entity = (RetEntity<SearchHistory>) data;
                            if (entity.success) {
                                String searchhistoryid = entity.result.searchhistoryid;
                            }
                        }
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Reused for each history chip as it is built; each chip's listener keeps its own copy of the
     * text.
     */
    private TextView tv;

    /**
     * 加载搜索历史布局
     *
     * @param searchContext
     */
    private void initDataHistory(String[] searchContext) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Chips are appended to search_history without removing earlier ones; an empty array hides
        // the whole history block.
        if (searchContext.length > 0) {
            history.setVisibility(View.VISIBLE);
            for (int i = 0; i < searchContext.length; i++) {
                tv = (TextView) mInflater.inflate(R.layout.tv_hot, search_history, false);
                tv.setText(searchContext[i]);
                // The listener takes the text at creation time, so reassigning tv on the next pass
                // does not affect it.
                tv.setOnClickListener(new TextViewOnClick(tv.getText().toString()));
                search_history.addView(tv);
            }
        } else {
            history.setVisibility(View.GONE);
        }

    }

    /**
     * 百度语音
     */
    private void recognitionListener() {
        // Puts the first recognition result into the search box, which starts a search through
        // MyTextWatcher; both listeners reset the microphone icon that mRecognition switched to
        // its pressed image.
        mRecognitionListener = new DialogRecognitionListener() {

            @Override
            public void onResults(Bundle results) {
                search_park.setImageResource(R.drawable.bg_mac_nor);
                ArrayList<String> mResults = null;
                if (results != null) {
                    mResults = results.getStringArrayList("results_recognition");
                }
                if (mResults != null && mResults.size() > 0) {
                    search_text.setText(mResults.get(0));
                }
            }
        };

        dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                search_park.setImageResource(R.drawable.bg_mac_nor);
            }
        };
    }

    /**
     * 清空搜索内容
     */
    private void clear() {
        // Also resets pageNum so that the next query asks for page 0; the adapter must already
        // exist when this runs.
        listEntity.clear();
        pageNum = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据定位到的经纬度搜索
     *
     * @param latlng 定位到的经纬度
     * @param keyword 搜索内容
     * @param number 每页显示数量
     * @param radius 半径
     * @param callback
     */
    public void search(LatLng latlng, String keyword, int number, int radius, int pageNum, SimpleCallback callback) {
        // Registers the callback and queues the keyword before sending, so the listener can match
        // the answer. The callback replaces any earlier one, so an answer still pending reports to
        // the newest caller.
        mySearchResultListener.setCallback(callback);
        mySearchResultListener.keywords.add(keyword);
        mPoiSearch.setOnGetPoiSearchResultListener(mySearchResultListener);
        PoiNearbySearchOption pnso = new PoiNearbySearchOption();
        pnso.pageCapacity(number);
        pnso.pageNum(pageNum);
        pnso.keyword(keyword);
        pnso.location(latlng);
        pnso.radius(radius);
        // Hits come back nearest first within the radius, at most pageCapacity per page.
        pnso.sortType(PoiSortType.distance_from_near_to_far);
        mPoiSearch.searchNearby(pnso);
    }

    /**
     * 根据定位搜索的城市搜索
     *
     * @param city     城市名
     * @param keyword  搜索内容
     * @param number   每页显示数量
     * @param pageNum
     * @param callback
     */
    public void searchByCity(String city, String keyword, int number, int pageNum, SimpleCallback callback) {
        // Same queuing as search(), but the query covers the whole named city, with no radius and
        // no distance order.
        mySearchResultListener.setCallback(callback);
        mySearchResultListener.keywords.add(keyword);
        mPoiSearch.setOnGetPoiSearchResultListener(mySearchResultListener);
        PoiCitySearchOption pnso = new PoiCitySearchOption();
        pnso.pageCapacity(number);
        pnso.pageNum(pageNum);
        pnso.keyword(keyword);
        pnso.city(city);
        mPoiSearch.searchInCity(pnso);
    }

    /**
     * Pull-down refresh does nothing; only load-more fetches data.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
    }
    /**
     * Index of the next page to request; it starts at 0, is reset by clear() and rises by one
     * after each accepted answer.
     */
    private int pageNum=0;
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // NO_MORE when every hit is already listed, SUCCEED after a page with items, FAIL on an
        // empty page, an error, or a list longer than the total.
        if(item_lv.getCount()==totalPoiNum) {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
        }else if(item_lv.getCount()<totalPoiNum){
                            // The next page uses the same mode, nearby or city, that isOtherCity
                            // chose for page 0, so all pages belong to one query.
                            if (!isOtherCity) {

                                search(mCurrentLatLng, keyword, Constant.PARKINFONUMBER, Constant.PARKRADIUS, pageNum, new SimpleCallback() {
                                    @Override
                                    public void onCallback(Object data) {
                                        // The listener passes a Boolean that is true only when the
                                        // page added at least one row.
                                        boolean isSuccess=(Boolean)data;
                                        if(isSuccess){
                                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                        }else{
                                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                                        }
                                    }
                                });
                            } else {
                                searchByCity(search_city.getText().toString(), keyword, Constant.PARKINFONUMBER, pageNum,new SimpleCallback() {
                                    @Override
                                    public void onCallback(Object data) {
                                        boolean isSuccess=(Boolean)data;
                                        if(isSuccess){
                                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                        }else{
                                            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                                        }
                                    }
                                });
                            }
        }else{
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * Switches the microphone icon to its pressed image; the voice listeners switch it back.
     */
    public void mRecognition() {
        search_park.setImageResource(R.drawable.bg_mac_pre);
        soundRecognition();
    }

    private void soundRecognition() {
        // Clearing the box first empties the list through MyTextWatcher; a dialog still open from
        // an earlier call is dismissed before a new one is built.
        search_text.setText(null);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        Bundle params = new Bundle();
        params.putString("open_api_key", Constant.API_KEY);
        params.putString("open_secret_key", Constant.SECRET_KEY);
        params.putInt("BaiduASRDigitalDialog_theme", 16777217);
        mDialog = new BaiduASRDigitalDialog(this, params);
        mDialog.setDialogRecognitionListener(mRecognitionListener);
        mDialog.setOnDismissListener(dismissListener);
        mDialog.getParams().putString("language", "VoiceRecognitionConfig.LANGUAGE_CHINESE");
        mDialog.getParams().putBoolean("punctuation_enable", false);
        mDialog.show();
    }

    @OnClick({R.id.btn_back, R.id.search_park, R.id.select_city})
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_park:
                mRecognition();
                break;
            case R.id.select_city:
                intent = new Intent(this, CitySelectActivity.class);
                // Request code 108 is matched in onActivityResult, which reads the city only when
                // the result code also equals it.
                startActivityForResult(intent, 108);
                break;
        }
    }

    @OnItemClick({R.id.item_lv})
    public void onMyItem(int position) {
        intent = getIntent();
        // The position from the list is used directly as an index into listEntity, which backs the
        // adapter row for row.
        LatlngEntity  latlngEntity=listEntity.get(position);
        latlngEntity.isSearched=true;
        intent.putExtra("targetBean", latlngEntity);
        intent.putExtra("keyword", Constant.PARKINFO);
        intent.putExtra("city",search_city.getText().toString());
        // Only picks in the default city are saved to history; picks from a city search are marked
        // isBaidu and sent with the isOtherCity flag instead.
        if (!isOtherCity) {
            addSearchHistory(listEntity.get(position).sellerName);
        }else{
            latlngEntity.isBaidu=true;
            intent.putExtra("isOtherCity", true);
        }
        // The caller receives result code 106 with the entity, a fixed keyword and the city shown.
        setResult(106, intent);
        finish();
    }

    /**
     * 跳转到其他界面 再回来时 搜索内容将消失否则 搜索结果很混乱
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not cancelled clears the text and the list. The city is read only
        // when the result code equals the request code, as when the picker, started with 108,
        // answers with 108.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == resultCode) {
                String city = data.getStringExtra("city");
                if (TextUtils.isEmpty(city)) {
                    search_city.setText("大连");
                } else {
                    search_city.setText(city.trim());
                }
                // A picked city other than the default makes later searches city searches; an
                // empty city or the default name goes back to nearby search.
                if (TextUtils.isEmpty(city) || city.equals("大连")) {
                    isOtherCity = false;
                } else {
                    isOtherCity = true;
                }
            }
            search_text.setText("");
            clear();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the listeners and controller held by this screen before the base class tears
        // down.
        mRecognitionListener = null;
        dismissListener = null;
        searchController = null;
        mySearchResultListener = null;
        super.onDestroy();
    }

    /**
     * 接收搜索的位置信息
     */
    public class MySearchResultListener implements OnGetPoiSearchResultListener {
        /**
         * Callback of the newest query; each search call replaces it.
         */
        SimpleCallback callback;
        /** The keyword of each search sent and not yet answered, oldest first (answers come in order). */
        LinkedList<String> keywords = new LinkedList<String>();

        public void setCallback(SimpleCallback callback) {
            this.callback = callback;
        }

        /**
         * Detail answers only report failures, through the current callback, and they take no
         * keyword from the queue.
         */
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                showShortToast("检索失败****");
                callback.onCallback(false);
                hideLoadingDialog();
            }

        }

        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // An answer for a keyword that has changed since it was sent is dropped.
            if (!TextUtils.equals(keywords.poll(), keyword)) return;
            // For example, typing "a" then "ab" queues both keywords; the answer for "a" polls
            // "a", finds keyword "ab" and is dropped, then the answer for "ab" matches. An empty
            // queue yields null, which matches only a null keyword.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                totalPoiNum= poiResult.getTotalPoiNum();
                if (poiResult != null) {
                    ArrayList<LatlngEntity> newInfos = new ArrayList<LatlngEntity>();
                    List< PoiInfo> allPoi = poiResult.getAllPoi();
                    totalPoiNum= poiResult.getTotalPoiNum();
                    try {
                        for (PoiInfo poiInfo:allPoi) {
                            // Hits without a location are skipped, so a page can add fewer rows
                            // than it returned.
                            if (poiInfo != null && poiInfo.location != null) {
                                // The rounded distance from the stored location is used for city
                                // searches too.
                                long distance = Math.round(DistanceUtil.getDistance(mCurrentLatLng, poiInfo.location));
                                LatlngEntity latlngBean = new LatlngEntity(poiInfo.location.latitude, poiInfo.location.longitude, poiInfo.name, poiInfo.city, poiInfo.address, poiInfo.phoneNum, String.valueOf(distance), false);
                                newInfos.add(latlngBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast("获取失败,请稍后再试");
                    }
                        // Rows built before an exception are still added.
                        listEntity.addAll(newInfos);
                        adapter.notifyDataSetChanged();
                        // With a page size of 10, the answer for page 2 selects row 19, the last
                        // row before the new page.
                        item_lv.setSelection(pageNum*Constant.PARKINFONUMBER-1);
                    if (newInfos.size() > 0) {
                        callback.onCallback(true);
                    } else {
                        callback.onCallback(false);
                    }
                    // Advanced only on an accepted, error-free answer, so a failed page is asked
                    // for again on the next load-more.
                    pageNum+=1;
                    hideLoadingDialog();
                }
            } else {
                // On an error the callback reports false, and the list and pageNum are left
                // unchanged.
                hideLoadingDialog();
                callback.onCallback(false);
                showShortToast("无搜索结果,请稍后再试");
            }
        }
    }

    /**
     * 文字输入监控类
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including setText calls from voice input, history chips and the
            // resets.
            keyword = s.toString();
            if (keyword == null || keyword.equals("")) {
                clear();
                history.setVisibility(View.VISIBLE);
                refresh_view.setVisibility(View.GONE);
            } else {
                history.setVisibility(View.GONE);
                refresh_view.setVisibility(View.VISIBLE);
            }
            // Every non-empty edit starts over from page 0; the branch above has already swapped
            // the history block for the result list.
            if (mCurrentLatLng != null && !TextUtils.isEmpty(keyword)) {
                clear();
                history.setVisibility(View.GONE);
                refresh_view.setVisibility(View.VISIBLE);
                // When the stored city code differs from this value, every search becomes a city
                // search and isOtherCity is forced true.
                if (mConfigDao.getCityCode().equals("167")) {
                    if (!isOtherCity) {
                        // Page 0 reports nothing through its callback; the listener still fills
                        // the list.
                        search(mCurrentLatLng, keyword, Constant.PARKINFONUMBER, Constant.PARKRADIUS, pageNum,new SimpleCallback() {
                            @Override
                            public void onCallback(Object data) {
                            }
                        });
                    } else {
                        searchByCity(search_city.getText().toString(), keyword, Constant.PARKINFONUMBER, pageNum,new SimpleCallback() {
                            @Override
                            public void onCallback(Object data) {
                            }
                        });
                    }
                } else {
                    isOtherCity = true;
                    searchByCity(search_city.getText().toString(), keyword, Constant.PARKINFONUMBER, pageNum,new SimpleCallback() {
                        @Override
                        public void onCallback(Object data) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 历史搜索记录
     */
    class TextViewOnClick implements View.OnClickListener {
        String keyword = "";

        public TextViewOnClick(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public void onClick(View v) {
            // Shows the chosen text, empties the list at once, then sets the text into the box,
            // which runs MyTextWatcher and with it a new search; the cursor goes to the end of the
            // text.
            Toast.makeText(getApplicationContext(), keyword, Toast.LENGTH_SHORT).show();
            listEntity.clear();
            adapter.notifyDataSetChanged();
            search_text.setText(keyword);
            search_text.setSelection(keyword.length());//将光标移至文字尾
        }

    }
}
