/*
 * Lets the user search car parks by keyword for an application. onCreate binds the views and
 * attaches an ApplyAdapter backed by ParkList. Tapping the apply button reads the trimmed keyword.
 * A non-empty keyword is sent through SearchController with a fixed row range and empty
 * coordinates. The callback then replaces ParkList's contents in place and refreshes the adapter.
 */
package com.solreren.didipark.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.ApplyAdapter;
import com.solreren.didipark.ui.gui.SearchDeletableEditText;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;

/**
 * Description :申请停车场
 */
public class ParkApplyActivity extends BaseActivity {

	@Bind(R.id.btn_back)
	ImageView btn_back;
	@Bind(R.id.search_apply)
	SearchDeletableEditText search_apply;
	@Bind(R.id.apply_btn)
	Button apply_btn;
	@Bind(R.id.applt_lv_result)
	ListView applt_lv_result;

	/**
	 * Static, so every instance shares them; onClick always sends rows 1 to 50.
	 */
	static int startNum = 1;
	static int endNum = 50;
	protected final String TAG = "ParkApplyActivity";

	/**
	 * The adapter holds this same list, so it is changed in place (clear and addAll) rather than
	 * replaced, and the adapter keeps seeing the current results.
	 */
	private ArrayList<LatlngEntity> ParkList = new ArrayList<>();
	SearchController searchController;
	ApplyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkapply);
		ButterKnife.bind(this);
		searchController = new SearchController();
		adapter = new ApplyAdapter(this, ParkList ,mConfigDao);
		applt_lv_result.setAdapter(adapter);
	}

	/**
	 * Results replace those of the earlier search in ParkList. A null, failed or empty response
	 * leaves the list unchanged.
	 */
	private void getParkList(String keyWord, int startNum, int endNum,
			String lat, String lon) {

		// All paging and position values are sent as strings; onClick passes empty strings for lat
		// and lon.
		searchController.getParkList(getString(R.string.GETPARKLIST), keyWord,
				lat, lon, String.valueOf(startNum), String.valueOf(endNum),
				new SimpleCallback() {
					@Override
					public void onCallback(Object data) {
						if (data != null) {
							@SuppressWarnings("unchecked")
							RetEntity<ParkListEntity> result = (RetEntity<ParkListEntity>) data;
							if (null != result && result.success
									&& result.result.parkList.size() > 0) {
								CLog.d(TAG, "size:"+result.result.parkList.size());
								// Clear, addAll, then notifyDataSetChanged: the adapter must be
								// told after both changes, or the ListView can draw rows from a
								// list it no longer matches.
								ParkList.clear();
								ParkList.addAll(result.result.parkList);
								adapter.notifyDataSetChanged();
							}
						}
					}
				});
	}


	@Override
	@OnClick({ R.id.btn_back, R.id.apply_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.apply_btn:
			// Leading and trailing spaces are trimmed, so a keyword of only spaces sends no
			// request.
			final String keyWord = search_apply.getText().toString().trim();
			if (!TextUtils.isEmpty(keyWord)) {
				getParkList(keyWord, startNum, endNum, "", "");
			}
			break;
		}
	}

}
