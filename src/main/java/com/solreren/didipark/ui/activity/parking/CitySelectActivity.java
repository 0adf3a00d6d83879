/*
 * Lets the user pick a city from the space-separated names in CityConstant.city, sorted by pinyin,
 * with a sidebar index and an autocomplete box. onCreate reads the "isOwn" extra into from and
 * builds the autocomplete suggestions. onStart shows the configured city and rebuilds the sorted
 * list and its adapter on every start. A chosen city is either returned with result code 108 and
 * the extra "city", or, when from is true, handed to SearchActivity. Back and the left icon return
 * RESULT_OK with no city.
 */
package com.solreren.didipark.ui.activity.parking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solreren.didipark.R;
import com.solreren.didipark.constant.CityConstant;
import com.solreren.didipark.core.pinyin.PinYin;
import com.solreren.didipark.entity.CityEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.CityAdapter;
import com.solreren.didipark.ui.gui.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 城市选择
 *
 */
public class CitySelectActivity extends BaseActivity {
	public final String TAG = "CitySelectActivity";

	/**
	 * Replaced by a fresh sorted list on every onStart. Row positions in onMyItemClick index into
	 * the current one.
	 */
	private List<CityEntity> cityList = new ArrayList<CityEntity>();
	private CityAdapter adapter;
	/**
	 * True when the caller set "isOwn". Every pick then opens SearchActivity instead of returning
	 * a result.
	 */
	private boolean from;
	@Bind(R.id.sidebar)
	Sidebar sidebar;
	@Bind(R.id.tv_locCity)
	TextView tv_locCity;
	@Bind(R.id.se_search_city)
	AutoCompleteTextView se_search_city;
	@Bind(R.id.iv_main_left)
	ImageView iv_main_left;
	@Bind(R.id.lv_city)
	ListView lv_city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activtiy_city_selected);
		ButterKnife.bind(this);
		from = getIntent().getBooleanExtra("isOwn", false);
		initial();
	}

	private void initial() {
		addItems();
		// Each suggestion row shows the "fullname" (pinyin) and "brandName" (city) values of one
		// map in list. The adapter's filter matches typed text against those values.
		SimpleAdapter notes =
				new SimpleAdapter(this, list,
						R.layout.activity_city_sample,
						new String[] { "fullname", "brandName" }, new int[] {
						R.id.fullname, R.id.brandName });
		se_search_city.setAdapter(notes);
		se_search_city
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The city is read from the tapped row's brandName view rather than from
						// list, because after filtering the position no longer matches list.
						TextView tv = (TextView) view.findViewById(R.id.brandName);
						se_search_city.setText(tv.getText()
								.toString().trim());
						se_search_city.setSelection(se_search_city.getText()
								.toString().length());
						// As a list tap: from the map (isOwn) the search goes on in that city.
						if (from) {
							onResultSearch(tv.getText().toString().trim());
						} else {
							onResult(tv.getText().toString().trim());
						}
					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Cuts at the first "市", e.g. "北京市" becomes "北京". A name without "市" is shown whole.
		tv_locCity.setText(mConfigDao.getCity().indexOf("市") != -1 ? mConfigDao
				.getCity().substring(0, mConfigDao.getCity().indexOf("市"))
				: mConfigDao.getCity());
		// tv_total must be set before getcityList, because getSampleCityList writes the city count
		// into it.
		// Only the first start adds the footer (before any adapter), so a return to the screen
		// keeps one footer, at position cityList.size().
		if (tv_total == null) {
			View footer = LayoutInflater.from(mContext).inflate(R.layout.acitvity_item_city_footer, null);
			tv_total = (TextView) footer.findViewById(R.id.tv_total);
			lv_city.addFooterView(footer);
		}
		// 城市ListView
		getcityList();
		sidebar.setListView(lv_city);
		// A new adapter over the rebuilt list replaces the one from the previous start.
		adapter = new CityAdapter(cityList);
		lv_city.setAdapter(adapter);
	}

	TextView tv_total;

	@OnItemClick(R.id.lv_city)
	public void onMyItemClick(int position) {
		// Equal to cityList.size() only for the footer row, which selects nothing.
		if (position != cityList.size()) {
			CityEntity city = cityList.get(position);
			if (from) {
				onResultSearch(city.name);
			} else {
				onResult(city.name);
			}
		}
	}

	@Override
	@OnClick({ R.id.iv_main_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_left:
			onResultError();
			break;
		default:
			break;
		}
	}

	/**
	 * The old list is cleared before being replaced, so the previous adapter, which still holds
	 * it, sees it empty.
	 */
	private void getcityList() {
		if (cityList != null) {
			cityList.clear();
		}
		cityList = getSampleCityList();
		PinyinComparator pinyinComparator = new PinyinComparator();
		// Sorting by full pinyin keeps same-initial cities together for the sidebar index.
		Collections.sort(cityList, pinyinComparator);
	}

	/**
	 * Compares the full pinyin strings lexicographically. If either is null, it returns -1
	 * whichever side is null.
	 */
	public class PinyinComparator implements Comparator<CityEntity> {
		public int compare(CityEntity o1, CityEntity o2) {
			if (o1.fullName != null && o2.fullName != null) {
				return o1.fullName.compareTo(o2.fullName);
			} else {
				return -1;
			}

		}

	}

	public List<CityEntity> getSampleCityList() {
		List<CityEntity> list = new ArrayList<CityEntity>();
		// tv_total shows the number of pieces produced by this split.
		String[] city = CityConstant.city.split(" ");
		tv_total.setText( city.length + "个城市");
		// An exception stops the loop but keeps the entries built so far, so a partial list can be
		// returned.
		try {
			for (int i = 0; i < city.length; i++) {
				String cityName = city[i];
				if (!TextUtils.isEmpty(cityName)) {
					String fullName = PinYin.getPinYin(cityName);
					// The index letter is the upper-cased first letter of the pinyin, e.g. if
					// getPinYin gives "beijing", shortName is "B".
					String shortName = String.valueOf(fullName.charAt(0))
							.toUpperCase();
					list.add(new CityEntity(shortName, cityName, fullName));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Suggestion rows for the autocomplete box, filled once by addItems from onCreate.
	 */
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();;

	/**
	 * Unlike getSampleCityList, no empty names are skipped here, and each call appends to list
	 * instead of replacing it.
	 */
	private void addItems() {
		HashMap<String, String> temp;
		String[] city = CityConstant.city.split(" ");
		for (int i = 0; i < city.length; i++) {
			temp = new HashMap<String, String>();
			temp.put("fullname", PinYin.getPinYin(city[i]));
			temp.put("brandName", city[i]);
			list.add(temp);
		}
	}

	private void onResult(String cityName) {
		Intent intent = new Intent();
		intent.putExtra("city", cityName);
		// The caller tells this result apart by code 108 and reads the city from the "city" extra.
		setResult(108, intent);
		finish();
	}

	private void onResultSearch(String cityName) {
		Intent toit = new Intent(this, SearchActivity.class);
		toit.putExtra("city", cityName);
		// FORWARD_RESULT makes SearchActivity's result go to this activity's caller, so this
		// screen can finish right away.
		toit.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startAnimActivity(toit);
		finish();
	}

	private void onResultError() {
		// Closes any loading dialog before returning RESULT_OK with no data.
		hideLoadingDialog();
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		// The result is set before finish, so the caller receives RESULT_OK and no city.
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}

	class MyTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
			String keyword = s.toString();
			if (TextUtils.isEmpty(keyword)) {

			} else {

			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

}
