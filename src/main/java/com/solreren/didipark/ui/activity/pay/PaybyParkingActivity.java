/*
 * Shows parking places passed in by the caller, searches them by typed or spoken keyword with
 * paged loading, and returns the chosen place's details. init fills the list from the "parkArray"
 * intent extra. Each edit of the search box empties the list and fetches page 1 through
 * SearchController, and each pull for more fetches the next page for the same keyword. The search
 * callbacks share keyword, page, isFinish and latlngEntities. Tapping a row asks AddParkController
 * for that place's charges and finishes with a copy of them as the "parkEntity" result.
 */
package com.solreren.didipark.ui.activity.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.OnRefresh;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.AddParkController;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.loc.BaseLocActivity;
import com.solreren.didipark.ui.adapter.PayByParkingListAdapter;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;
import com.solreren.didipark.ui.gui.SearchDeletableEditText;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;

public class PaybyParkingActivity extends BaseLocActivity implements OnRefresh{

	protected final String TAG = "PaybyParkingActivity";
	
	@Bind(R.id.btn_back)ImageView btn_back;
	
	/**
	 * 周边
	 */
	@Bind(R.id.item_lv)PullableListView item_lv;
	
	/**
	 * 语音
	 */
	private BaiduASRDigitalDialog mDialog = null;
	
	@Bind(R.id.search_text)SearchDeletableEditText search_text;
	
	@Bind(R.id.refresh_view)PullToRefreshLayout refresh_view;
	
	@Bind(R.id.search_park)ImageView search_park;
	
	/**
	 * 用于搜索的关键字
	 */
	private String keyword;
	
	/**
	 * 当前页
	 */
	private int page = 1;
	
	/**
	 * 搜索栏下放的总数目：条数
	 */
	private int totalPoiNum;
	
	/**
	 * 是否结束 false:没结束|true:结束
	 */
	private boolean isFinish = false;

	/**
	 * 显示当前位置
	 */
	@Bind(R.id.current_lication)TextView current_lication;
	
	/**
	 * The list is replaced in init, and the adapter keeps that instance, so later clear and addAll
	 * calls show up after notifyDataSetChanged.
	 */
	private ArrayList<LatlngEntity> latlngEntities = new ArrayList<LatlngEntity>();
	
	private PayByParkingListAdapter adapter;

	private SearchController searchController;

	private LatlngEntity parkEntity;

	private AddParkController parkController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payby_parking);
		// This must run before any bound field is used, including refresh_view on the next lines.
		ButterKnife.bind(this);
		searchController = new SearchController();
		parkController = new AddParkController();
		// The activity receives pull events itself, and only onLoadMore does any work.
		refresh_view.setOnRefreshListener(this);
		init();
	}
	
	protected void init(){
		search_text.addTextChangedListener(new MyTextWatcher());//搜索框信息变化监听
		// This must run before soundRecognition so the dialog is given these listeners rather than
		// null ones.
		recognitionListener();
		/**
		 * 显示当前所在位置
		 */
		current_lication.setText(mConfigDao.getAddress());
		
		// The caller must supply this extra, because show() calls size() on the list.
		latlngEntities = (ArrayList<LatlngEntity>) getIntent().getSerializableExtra("parkArray");
		
		adapter = new PayByParkingListAdapter(latlngEntities);
		item_lv.setAdapter(adapter);
		
		show();
	}
	
	private void show(){
		search_text.setEnabled(true);
		search_park.setEnabled(true);
		// The list area is shown only when there is at least one row.
		if(latlngEntities.size() > 0) 
			refresh_view.setVisibility(View.VISIBLE);
		else
			refresh_view.setVisibility(View.GONE);
	}
	
	@OnItemClick(R.id.item_lv)
	public void onItem(int position){
		// The position indexes the same list the adapter draws, so every change to it must be
		// followed by notifyDataSetChanged.
		LatlngEntity latlngEntity = latlngEntities.get(position);
		getMarketDetail(latlngEntity.sellerID);
	}
	
	/**
	 * 语音识别
	 */
	private DialogRecognitionListener mRecognitionListener;
	
	private DialogInterface.OnDismissListener dismissListener;
	/**
	 * 语音识别
	 * @param view
	 */
	public void mRecognition(View view){
		search_park.setImageResource(R.drawable.bg_mac_pre);
		soundRecognition();
	}
	
	private void soundRecognition(){
		// Clearing the box fires afterTextChanged with empty text, which empties the list before
		// the spoken keyword arrives.
		search_text.setText(null);
		// Any earlier dialog is dismissed before it is replaced, so only one is open at a time.
		if(mDialog != null){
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
	
	/**
	 * 清空listview
	 */
	private void clear(){
		latlngEntities.clear();
		// The next search starts again from page 1, with more pages to load.
		page = 1;
		isFinish = false;
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 语音识别监听
	 */
	private void recognitionListener(){
		mRecognitionListener = new DialogRecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				search_park.setImageResource(R.drawable.bg_mac_nor);
				ArrayList<String> rs = results != null ? results
						.getStringArrayList("results_recognition") : null;
				if (rs != null && rs.size() > 0) {
					// Only the first candidate is used, and setting it fires MyTextWatcher, which
					// starts the search.
					search_text.setText(rs.get(0));
				}
			}
		};
		dismissListener = new DialogInterface.OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface dialog) {
				search_park.setImageResource(R.drawable.bg_mac_nor);
			}
			
		};
	}
	
	/**
	 * 搜索框文字变化时重新搜索
	 */
	class MyTextWatcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			keyword = s.toString();
			if(keyword == null || keyword.equals("")){
				clear();
			}
			if(!TextUtils.isEmpty(keyword)){
				clear();
				// The page is 1 here because clear() has just reset it.
				getPanterParkForName(keyword, page, new SimpleCallback() {

					@Override
					public void onCallback(Object result) {
					}
				});
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	
	/**
	 * Status codes for the search callback.
	 */
	private static final int SUCCESS = 1;
	/**
	 * FINISH means the server returned an empty page and FINAL means it reported failure, while a
	 * null status stands for no response.
	 */
	private static final int FINISH = 0;
	private static final int FINAL = -1;
	/**
	 * 根据名称查找
	 * 
	 * @param keyword
	 */
	private void getPanterParkForName(final String keyword, final int page, final SimpleCallback mCallback) {
		// Every answer is reported to mCallback as SUCCESS, FINISH, FINAL or null, so onLoadMore
		// can close its view with the matching state.
		searchController.getPanterPark(getString(R.string.FSGETPANTERPARKFORNAME),
				mConfigDao.getUserId(), mConfigDao.getCityCode(), keyword, page,
				new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						// An answer for a keyword that is no longer in the box is dropped; only the
						// load-more view it may hold is closed.
						if (!TextUtils.equals(keyword, PaybyParkingActivity.this.keyword)) {
							mCallback.onCallback(SUCCESS);
							return;
						}
						// A null response is treated as a network error.
						if (null == data) {
							showShortToast(getString(R.string.common_neterror));
							mCallback.onCallback(null);
						} else {
							RetEntity<LatlngEntity> entity = (RetEntity<LatlngEntity>) data;
							if (entity.success) {
								// Rows are appended rather than replaced, so the rows of page 2
								// follow those of page 1 in the same list.
								if(entity.result.parkArray.size() > 0){
									refresh_view.setVisibility(View.VISIBLE);
									latlngEntities.addAll(entity.result.parkArray);
									CLog.d(TAG, "arrayList:" + latlngEntities.size());
									adapter.notifyDataSetChanged();
									mCallback.onCallback(SUCCESS);
									// With PARKINFONUMBER rows per page, page 3 selects index
									// 2*PARKINFONUMBER-1, the last row loaded before this page.
									item_lv.setSelection((page - 1) * Constant.PARKINFONUMBER - 1);
								}else{
									// An empty page marks the end, so the next onLoadMore reports
									// NO_MORE without a request; this is set even when page 1 is
									// empty.
									isFinish = true;
									mCallback.onCallback(FINISH);
									showShortToast("无搜索结果");
						
								}
							} else {
								// Only the first exception message is shown, and isFinish is left
								// false, so a later pull sends another request.
								showShortToast(entity.exceptions.get(0).message);
								mCallback.onCallback(FINAL);
							}
						}
						// This runs on every path except the early return for an outdated keyword.
						hideLoadingDialog();
					}
				});
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullView) {
		
	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullView) {
		if (isFinish) {
			// No request is sent once an empty page has been seen.
			pullView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
		} else {
			// The page is advanced before the request, and the closure in getPanterParkForName
			// keeps this value for the scroll position.
			page++;
			getPanterParkForName(keyword, page, new SimpleCallback() {

				@Override
				public void onCallback(Object result) {
					// The status is mapped to a pull state: null and FINAL become FAIL, SUCCESS
					// becomes SUCCEED and FINISH becomes NO_MORE.
					if (null == result) {
						pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
					} else {
						int state = (Integer) result;
						if (state == SUCCESS) {
							pullView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
						} else if (state == FINAL) {
							pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
						} else if (state == FINISH) {
							pullView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
						}
					}

				}
			});
		}
	}
	
	@OnClick(R.id.btn_back)
	public void goback(View view){
		// Only btn_back is handled; any other id does nothing.
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void onResultError(){
		hideLoadingDialog();
		this.setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	/**
	 * 获取停车场详细信息（以及是否可以支付）
	 * 
	 * @param sellerID
	 */
	private void getMarketDetail(String sellerID) {
		// A loading dialog stays up until the charges request answers. On failure a toast is shown
		// and the screen stays open.
		String userID = mConfigDao.getUserId();

		showLoadingDialog(getString(R.string.loading));

		parkController.getParkInfoCharges(
				getString(R.string.FsGetParkInfoCharges), userID, sellerID,
				new SimpleCallback() {

					@Override
					public void onCallback(Object result) {
						if (result == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							RetEntity<LatlngEntity> parkEntitys = (RetEntity<LatlngEntity>) result;
							if (parkEntitys.success) {
								parkEntity = parkEntitys.result;
								Intent intent = new Intent();
								// Only these nine fields of auditPark are copied into the returned
								// entity.
								LatlngEntity latlng = new LatlngEntity();
								latlng.sellerID = parkEntity.auditPark.sellerID;
								latlng.sellerName = parkEntity.auditPark.sellerName;
								latlng.serviceItems = parkEntity.auditPark.serviceItems;
								latlng.isfree1 = parkEntity.auditPark.isfree1;
								latlng.isfree2 = parkEntity.auditPark.isfree2;
								latlng.price1 = parkEntity.auditPark.price1;
								latlng.price2 = parkEntity.auditPark.price2;
								latlng.addressInfo = parkEntity.auditPark.addressInfo;
								latlng.pic1 = parkEntity.auditPark.pic1;
								intent.putExtra("parkEntity", latlng);
								// The result code is SUCCESS, which is 1, so the caller must
								// compare against that value.
								setResult(SUCCESS, intent);
								hideLoadingDialog();
								finish();
							} else {
								showShortToast(parkEntitys.exceptions.get(0).message);
							}
						}
						// This runs on every path, including after the success branch has already
						// hidden the dialog.
						hideLoadingDialog();
					}
				});
	}
	
	@Override
	protected void onDestroy() {
		if(mDialog != null){
			mDialog = null;
		}
		super.onDestroy();
	};
}
