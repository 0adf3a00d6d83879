/*
 * Searches partner parking lots by name, page by page, and opens the detail screen for a tapped
 * result. Typing, or a voice-recognition result written into the text box, sets keyword, clears
 * the shared list and requests page 1. Pulling up for more advances page and requests the next
 * page. Each reply appends to listEntity, which the adapter displays, and a reply whose keyword no
 * longer matches the current one is dropped.
 */
package com.solreren.didipark.ui.activity.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.OnRefresh;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.ui.activity.base.loc.BaseLocActivity;
import com.solreren.didipark.ui.adapter.SearchListAdapter;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;
import com.solreren.didipark.ui.gui.SearchDeletableEditText;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;

public class SearchParkActivity extends BaseLocActivity implements OnRefresh {

	protected static final String TAG = "SearchActivity";
	@Bind(R.id.refresh_view)
	PullToRefreshLayout refresh_view;

	@Bind(R.id.search_text)
	SearchDeletableEditText search_text;

	@Bind(R.id.btn_back)
	ImageView btn_back;
	@Bind(R.id.item_lv)
	PullableListView item_lv;
	@Bind(R.id.searchpark_btn_voice)
	ImageView searchpark_btn_voice;
	@Bind(R.id.search_park)
	ImageView search_park;

	/**
	 * A new dialog is created for every recognition session, and any previous one is dismissed
	 * first.
	 */
	private BaiduASRDigitalDialog mDialog = null;
	private DialogRecognitionListener mRecognitionListener;
	private DialogInterface.OnDismissListener dismissListener;

	private SearchController searchController;

	/**
	 * Shared with the adapter, which onStart rebuilds over this same list, so clearing or
	 * appending here changes what the list shows after notifyDataSetChanged.
	 */
	private ArrayList<LatlngEntity> listEntity = new ArrayList<LatlngEntity>();

	private int totalPoiNum;

	private SearchListAdapter adapter;

	private String keyword;

	/**
	 * The 1-based number of the page to request next; clear resets it to 1.
	 */
	private int page = 1;

	/**
	 * Status codes passed through the SimpleCallback to onLoadMore: SUCCESS means rows were added
	 * or a stale reply was dropped, FINISH means the page was empty, and FINAL means the server
	 * reported failure.
	 */
	private static final int SUCCESS = 1;
	private static final int FINISH = 0;
	/**
	 * Set once a page comes back empty. After that, load-more makes no request until clear resets
	 * it.
	 */
	private boolean isFinish = false;
	private static final int FINAL = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_park);
		ButterKnife.bind(this);
		searchController = new SearchController();
		// This activity is both the refresh listener and the load-more listener.
		refresh_view.setOnRefreshListener(this);

		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Created in onStart, so it exists before any text change can call clear or a reply can
		// notify it.
		adapter = new SearchListAdapter(listEntity, true);
		item_lv.setAdapter(adapter);

		item_lv.setOnItemClickListener(new MyOnItemClickListener());
	}

	private void init() {

		search_text.addTextChangedListener(new MyTextWatcher());
		recognitionListener();

	}

	/**
	 * mRecognition and sRecognition differ only in which microphone image they switch to its
	 * pressed state before starting recognition.
	 */
	public void mRecognition(View view) {
		search_park.setImageResource(R.drawable.bg_mac_pre);
		soundRecognition();
	}

	public void sRecognition(View view) {
		searchpark_btn_voice.setImageResource(R.drawable.mac_pres);
		soundRecognition();
	}

	public void back(View view) {
		finish();
	}

	/**
	 * 语音识别
	 */
	private void soundRecognition() {
		// Emptying the text first fires afterTextChanged with an empty string, which clears the
		// old results and shows the voice button again.
		search_text.setText(null);

		// Dismissing the open dialog keeps two recognition sessions from running at once.
		if (mDialog != null) {
			mDialog.dismiss();
		}

		// Keys and theme go to the dialog's constructor; language and punctuation are set on its
		// params afterwards but before show.
		final Bundle params = new Bundle();
		params.putString("open_api_key",
				Constant.API_KEY);
		params.putString("open_secret_key",
				Constant.SECRET_KEY);
		params.putInt("BaiduASRDigitalDialog_theme",
				16777217);
		mDialog = new BaiduASRDigitalDialog(this, params);

		mDialog.setDialogRecognitionListener(mRecognitionListener);
		mDialog.setOnDismissListener(dismissListener);
		mDialog.getParams().putString("language",
				"VoiceRecognitionConfig.LANGUAGE_CHINESE");
		mDialog.getParams().putBoolean(
				"punctuation_enable", false);
		mDialog.show();
	}

	/**
	 * 清空listview数据
	 */
	private void clear() {
		// page and isFinish are reset together with the list, so the next search starts at page 1
		// and load-more is allowed again.
		listEntity.clear();
		page = 1;
		isFinish = false;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 语音识别监听
	 */
	private void recognitionListener() {

		// On a result, both microphone images return to normal and the first candidate is written
		// into the search box, which starts a search through MyTextWatcher. A missing or empty
		// result list leaves the box empty.
		mRecognitionListener = new DialogRecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				searchpark_btn_voice.setImageResource(R.drawable.mac_nor);
				search_park.setImageResource(R.drawable.bg_mac_nor);
				ArrayList<String> rs = results != null ? results
						.getStringArrayList("results_recognition") : null;
				if (rs != null && rs.size() > 0) {
					search_text.setText(rs.get(0));
				}
			}
		};
		// Also restores the microphone images when the dialog closes without a result.
		dismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				searchpark_btn_voice.setImageResource(R.drawable.mac_nor);
				search_park.setImageResource(R.drawable.bg_mac_nor);

			}
		};

	}

	/**
	 * The keyword parameter shadows the field, which lets the reply compare the word it was
	 * requested with against the current one.
	 */
	private void getPanterParkForName(String keyword, int page,
			final SimpleCallback mCallback) {
		searchController.getPanterPark("https://www.parkservice.example/parkservice/ap/app/FsGetPanterParkForName",
				mConfigDao.getUserId(), mConfigDao.getCityCode(), keyword, page,
				new SimpleCallback() {

					@Override
					public void onCallback(Object data) {
						// A reply for an older keyword is ignored but reported as SUCCESS so that
						// a pending load-more still finishes; e.g. typing "ab" after "a" drops the
						// late reply for "a".
						if (!TextUtils.equals(keyword, SearchParkActivity.this.keyword)) {// 关键字已变，丢弃旧的结果
							mCallback.onCallback(SUCCESS);
							return;
						}
						if (data == null) {
							showShortToast(getString(R.string.common_neterror));
							mCallback.onCallback(null);
						} else {
							@SuppressWarnings("unchecked")
							RetEntity<LatlngEntity> entity = (RetEntity<LatlngEntity>) data;
							if (entity.success) {
								// A non-empty page is appended to the earlier pages rather than
								// replacing them.
								if (entity.result.parkArray.size() > 0) {
									listEntity.addAll(entity.result.parkArray);
									CLog.d(TAG,
											"arrayList:" + listEntity.size());
									adapter.notifyDataSetChanged();
									// After reporting success, the list scrolls to
									// (page-1)*PARKINFONUMBER-1, the last row of the previous
									// page: page 2 selects index PARKINFONUMBER-1, and page 1
									// gives -1.
									mCallback.onCallback(SUCCESS);
									//底部显示
									item_lv.setSelection(
											(page - 1) * Constant.PARKINFONUMBER
													- 1);
								} else {
									// An empty page ends paging, and isFinish holds until clear
									// resets it.
									isFinish = true;
									mCallback.onCallback(FINISH);
									showShortToast("无搜索结果");
								}

							} else {
								showShortToast(entity.exceptions.get(0).message);
								mCallback.onCallback(FINAL);
							}

						}
						// Runs for every reply except a stale one, which has already returned.
						hideLoadingDialog();
					}
				});

	}

	class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Both checks below test the same condition. A non-empty keyword therefore clears the
			// list and refetches page 1, while an empty one only clears the list, hides the
			// results and brings back the voice button.
			keyword = s.toString();
			if (keyword != null && !keyword.equals("")) {
				searchpark_btn_voice.setVisibility(View.GONE);
				refresh_view.setVisibility(View.VISIBLE);
			} else {
				clear();
				searchpark_btn_voice.setVisibility(View.VISIBLE);
				refresh_view.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(keyword)) {
				clear();
				refresh_view.setVisibility(View.VISIBLE);
				searchpark_btn_voice.setVisibility(View.GONE);
				// The status is ignored because no pull gesture is waiting on the first page.
				getPanterParkForName(keyword, page, new SimpleCallback() {
					@Override
					public void onCallback(Object data) {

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

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped row's entity is sent as the targetLatLogBean extra that
			// PayParkDetailActivity reads in init.
			Intent intent = new Intent(mContext, PayParkDetailActivity.class);
			LatlngEntity latlngEntity = listEntity.get(position);
			intent.putExtra("targetLatLogBean", latlngEntity);
			startActivity(intent);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullView) {

	}

	@Override
	public void onLoadMore(final PullToRefreshLayout pullView) {
		// Once isFinish is set, no request is made and the pull ends at once with NO_MORE.
		if (isFinish) {
			pullView.loadmoreFinish(PullToRefreshLayout.NO_MORE);
		} else {
			// page is advanced before the request and stays advanced even if the request fails.
			page++;

			getPanterParkForName(keyword, page, new SimpleCallback() {

				@Override
				public void onCallback(Object data) {
					// null means a network error; the int codes map to SUCCEED, FAIL and NO_MORE.
					if (data == null) {
						pullView.loadmoreFinish(PullToRefreshLayout.FAIL);
					} else {
						int state = (int) data;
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
}
