/*
 * Lists help sellers of a given type near the stored location, fetched page by page through
 * SearchController. Tapping a seller fetches its details before opening HelpLocationActivity. init
 * checks the location, attaches the adapter and requests the first page with getMessage.
 * onLoadMore requests later pages until a reply comes back empty and sets isFinish. getMessage
 * reports each page's outcome to its callback as one of three codes, or as null when there is no
 * reply.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.baidu.mapapi.model.LatLng;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.OnRefresh;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.SearchListAdapter;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;
import com.solreren.didipark.util.AppUtil;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;

public class HelpItemwithOwnActivity extends BaseActivity implements
		OnRefresh {
	private final String TAG = "HelpItemwithOwnActivity";
	
	/**
	 * Result codes passed to getMessage's callback. onLoadMore maps SUCCESS to SUCCEED, FINAL to
	 * FAIL and FINISH to NO_MORE.
	 */
	private static final int FINAL = -1;
	private static final int FINISH = 0;
	private static final int SUCCESS = 1;
	
	@Bind(R.id.item_lv)
	PullableListView item_lv;
	@Bind(R.id.refresh_view)
	PullToRefreshLayout refresh_view;

	// 用于搜索
	private static LatLng mCurrentLatLng = null;
	
	private ArrayList<LatlngEntity> arrayList = new ArrayList<LatlngEntity>();
	private SearchListAdapter adapter;
	private String keyword;
	private String type;
	/**
	 * One-based number of the next page; getMessage turns it into a row offset for the request.
	 */
	private int pageNum = 1;
	private SearchController searchController;
	/**
	 * Set once a reply holds no sellers. From then on onLoadMore answers NO_MORE without sending a
	 * request.
	 */
	private boolean isFinish = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_item);
		ButterKnife.bind(this);
		searchController = new SearchController();
		refresh_view.setOnRefreshListener(this);
		keyword = getIntent().getStringExtra("keyword");
		type = getIntent().getStringExtra("type");
		CLog.d(TAG, "keyword:" + keyword +" type:" + type );
		initTopBarForLeft(keyword, R.drawable.btn_back);
		init();
	}

	private void init() {
		findView();
		String strLat = mConfigDao.getLat();
		String strLong = mConfigDao.getLon();
		// With no stored latitude or longitude there is no point to search around, so the screen
		// closes before mCurrentLatLng is built.
		if (TextUtils.isEmpty(strLat) || TextUtils.isEmpty(strLong)) {
			showLoadingDialog(getString(R.string.common_neterror));
			finish();
			return;
		}
		mCurrentLatLng = new LatLng(Double.parseDouble(strLat),
				Double.parseDouble(strLong));
		
		adapter = new SearchListAdapter(arrayList, false);
		item_lv.setAdapter(adapter);
		// The outcome code of the first page is ignored; the loading dialog covers the wait.
		getMessage(new SimpleCallback() {
			@Override
			public void onCallback(Object result) {
			}
		});
	}

	@OnItemClick(R.id.item_lv)
	public void onMyItemClick(int position) {
		LatlngEntity latlngEntity = arrayList.get(position);
		getNearHelpInfo( latlngEntity);
	}

    private void getNearHelpInfo(final LatlngEntity latlngEntity) {
		this.showLoadingDialog(getString(R.string.loading));
		String userId = mConfigDao.getUserId();
		// When the stored user id equals this literal, the value of AppUtil.getIMEI() is sent
		// instead; getMessage does the same.
		if ("9999999999".equals(userId)) {
			userId = AppUtil.getIMEI();
		}
		// Only the row's sellerId is sent; the other fields for the next screen come from the
		// reply.
		searchController.getNearHelpInfo(getString(R.string.GETNEARHELPINFO),
				userId, latlngEntity.sellerId,
				new SimpleCallback() {

					@Override
					public void onCallback(Object result) {
						if (result == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							@SuppressWarnings("unchecked")
							RetEntity<LatlngEntity> retEntity = (RetEntity<LatlngEntity>) result;
							if (retEntity.success) {
								// The reply's tel, name and addressInfo are copied into the fields
								// the list rows use. distance is taken from the tapped row, and
								// isBaidu is false, unlike the map hits in HelpItemActivity.
								LatlngEntity helpInfo = retEntity.result.helpInfo;
								helpInfo.distance = latlngEntity.distance;
								helpInfo.isSearched = false;
								helpInfo.iphoneNumber = helpInfo.tel;
								helpInfo.sellerName = helpInfo.name;
								helpInfo.sellerAddressInfo = helpInfo.addressInfo;
								helpInfo.isBaidu = false;
								
								Intent intent = new Intent(mContext, HelpLocationActivity.class);
								intent.putExtra("targetbean", helpInfo);
								intent.putExtra("keyword", keyword);
								intent.putExtra("type", type);
								startActivity(intent);
							} else {
								// Only the first exception's message is shown to the user.
								showShortToast(retEntity.exceptions.get(0).message);
							}
						}
						// This runs on every path, so the dialog also closes after a null or
						// failed reply.
						hideLoadingDialog();
					}
				});
    }
	
	
	private void getMessage(final SimpleCallback mCallback) {
		this.showLoadingDialog(getString(R.string.loading));
		String userId = mConfigDao.getUserId();
		if ("9999999999".equals(userId)) {
			userId = AppUtil.getIMEI();
		}
		// Offset and count are sent as strings. With a page size of 10, pageNum 1 asks for offset
		// 0 and pageNum 3 asks for offset 20.
		searchController.getNearHelpList(getString(R.string.GETNEARHELPLIST),
				userId, ((pageNum - 1)* Constant.PARKINFONUMBER)+"", Constant.PARKINFONUMBER +"", type, mCurrentLatLng.latitude + "",
				mCurrentLatLng.longitude + "", new SimpleCallback() {

					@SuppressWarnings("unchecked")
					@Override
					public void onCallback(Object result) {
						if (result == null) {
							showShortToast(getString(R.string.common_neterror));
							mCallback.onCallback(null);
						} else {
							RetEntity<ParkListEntity>  retEntity= (RetEntity<ParkListEntity>) result;
							if (retEntity.success) {
								if(retEntity.result.helpSellerList.size()>0){
									arrayList.addAll(retEntity.result.helpSellerList);
									CLog.d(TAG, "arrayList:" + arrayList.size());
									adapter.notifyDataSetChanged();
									// Scrolls to the last row before the new page. With pageNum 3
									// and a page size of 10, row 19 is selected.
									item_lv.setSelection((pageNum - 1)
											* Constant.PARKINFONUMBER - 1);
									// pageNum advances only when rows arrive, so a failed reply
									// leaves the same page to be requested again.
									pageNum++;
									mCallback.onCallback(SUCCESS);
								}else {
									// An empty page is taken as the end of the list.
									isFinish = true;
									mCallback.onCallback(FINISH);
								}
							} else {
								showShortToast(retEntity.exceptions.get(0).message);
								mCallback.onCallback(FINAL);
							}
						} 
						hideLoadingDialog();
					}
				});			
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullView) {
		if(isFinish){
			pullView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
		}else {
			getMessage(new SimpleCallback() {
				@Override
				public void onCallback(Object result) {
					// A null result maps to FAIL, the same as FINAL.
					if(result == null){
						pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
					}else{
						int state = (Integer) result;
						if(state == SUCCESS){
							pullView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						}else if(state == FINAL){
							pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
						}else if(state == FINISH){
							pullView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
						}
					}
				}
			});			
		}

	}

}
