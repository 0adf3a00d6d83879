/*
 * Searches parking lots by keyword and lists the matches. Pressing the apply button reads the
 * trimmed search text and, if it is not empty, asks SearchController for rows from startNum with
 * endNum as the row count and empty coordinates. The callback replaces the contents of parkList
 * and tells ApplyAdapter, which was built over that same list, to redraw. The back icon closes the
 * screen.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * 停车场申请界面
 * 
 */
public class ParkApplyActivity extends BaseActivity {
	protected final String TAG = "ParkApplyActivity";

	@Bind(R.id.search_apply)
	SearchDeletableEditText search_apply;

	@Bind(R.id.applt_lv_result)
	ListView applt_lv_result;

	@Bind(R.id.apply_btn)
	Button apply_btn;

	SearchController searchController;
	ApplyAdapter adapter;
	/**
	 * startNum and endNum are static, so every instance shares them; they are passed as startRow
	 * and rows, which makes each search ask for 50 rows starting at row 0.
	 */
	static int startNum = 0;
	static int endNum = 50;
	/**
	 * The same list object is passed to ApplyAdapter in onCreate, and getParkList changes it in
	 * place with clear and addAll before calling notifyDataSetChanged.
	 */
	private ArrayList<LatlngEntity> parkList = new ArrayList<LatlngEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkapply);
		ButterKnife.bind(this);
		initTopBarForLeft(getString(R.string.park_apply_title),
				R.drawable.btn_back);
		searchController = new SearchController();
		adapter = new ApplyAdapter(this, parkList, mConfigDao);
		applt_lv_result.setAdapter(adapter);
	}

	/**
	 * 获取符合当前搜索的停车场
	 */
	private void getParkList(String keyWord, int startRow, int rows,
			final String lat, final String lon) {
		searchController.getParkList(getString(R.string.GETPARKLIST), keyWord,
				lat, lon, String.valueOf(startRow), String.valueOf(rows),
				new SimpleCallback<RetEntity<ParkListEntity>>() {

					@Override
					public void onCallback(RetEntity<ParkListEntity> data) {
						if (data != null) {
							// A null reply, a failed call or an empty result leaves the previous
							// list on screen unchanged.
							if (data.success && data.result.parkList.size() > 0) {
								CLog.d(TAG, "size:" + data.result.parkList.size());
								parkList.clear();
								// 得到新的数据
								parkList.addAll(data.result.parkList);
								// 数据刷新
								adapter.notifyDataSetChanged();
							}
						}

					}
				});
	}

	@OnClick({ R.id.iv_main_left, R.id.apply_btn })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_left:
			finish();
			break;
		case R.id.apply_btn:

			String keyWord = search_apply.getText().toString().trim();
			if (!TextUtils.isEmpty(keyWord)) {
				getParkList(keyWord, startNum, endNum, "", "");
			}
			break;
		}

	}

}
