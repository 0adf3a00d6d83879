/*
 * Shows a fixed list of insurer names, ending with a catch-all entry, and opens HelpItemActivity
 * for the entry that is tapped. onCreate binds the views, registers the activity as the refresh
 * listener and calls init. init attaches a HelpListAdapter to infos, and setData then fills that
 * list and notifies the adapter. A tap passes the entry's sellerName to the next screen as the
 * "keyword" extra.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.OnRefresh;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.HelpListAdapter;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;
import java.util.List;

public class HelpInsuranceActivity extends BaseActivity implements OnRefresh {
    private final String TAG = "HelpInsuranceActivity";

    @Bind(R.id.item_lv)
    PullableListView item_lv;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;

    private static LatLng mCurrentLatLng = null;
    private List<PoiInfo> allPoi;
    private ArrayList<LatlngEntity> infos = new ArrayList<LatlngEntity>();
    private HelpListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_item);
        ButterKnife.bind(this);
        initTopBarForLeft("车辆保险", R.drawable.btn_back);

        refresh_view.setOnRefreshListener(this);
        init();
    }

    private void init() {
        findView();
        String strLat = mConfigDao.getLat();
        String strLong = mConfigDao.getLon();
        // Double.parseDouble throws on a null or non-numeric stored value, so a location must
        // already be saved before this screen opens.
        mCurrentLatLng = new LatLng(Double.parseDouble(strLat), Double.parseDouble(strLong));
        // The adapter is attached before any rows exist; the notifyDataSetChanged call at the end
        // of setData is what draws them.
        adapter = new HelpListAdapter(infos);
        item_lv.setAdapter(adapter);
        setData();

    }

    private void setData() {
        List<String> titleList = new ArrayList<String>();
        titleList.add("中国太平洋保险");
        titleList.add("中国人民保险");
        titleList.add("中国平安保险");
        titleList.add("中国大地保险");
        titleList.add("中国人寿保险");
        titleList.add("中国太平保险");
        titleList.add("中华联合保险");
        titleList.add("安盛天平保险");
        titleList.add("新华保险");
        // HelpItemActivity checks for this exact string and replaces it with a general search
        // keyword rather than a company name.
        titleList.add("全部");
        for (int i = 0; i < titleList.size(); i++) {
            infos.add(new LatlngEntity(titleList.get(i)));
        }
        adapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.item_lv)
    public void onMyItemClick(int position) {
        Intent intent = new Intent();
        // setData adds one entry per row in list order, so the click position indexes infos
        // directly.
        String keyword=infos.get(position).sellerName;
        CLog.d(TAG, "keyword:"+keyword);
        intent.putExtra("keyword",keyword);
        intent.setClass(mContext, HelpItemActivity.class);
        startActivity(intent);
    }

    /**
     * A pull down does nothing here because the list is built once in setData; a pull up answers
     * that there is nothing more, so the footer closes.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
    }
}
