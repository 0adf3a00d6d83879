/*
 * Serves two list modes from one adapter. With CityEntity rows it shows a name with a letter
 * header and acts as a SectionIndexer over the distinct headers. With a name array it shows plain
 * rows and has no sections. getView shows a header by comparing a row's position with the first
 * position of its section, so headers need the cities already grouped by header.
 */
package com.solreren.didipark.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表. Built from CityEntity rows sorted by pinyin, each row shows the city and, on the first
 * city of a letter, the letter as a header; the letters are the sections the index bar jumps to.
 * Built from plain names, each row shows only the name.
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Uses the application context, because the adapter is not given one.
	 */
	private LayoutInflater mInflater = LayoutInflater.from(MainApplication.getContext());
	private List<CityEntity> cities;
	private String[] names;
	/** The distinct headers in list order. */
	private String[] sections = new String[0];

	public CityAdapter(List<CityEntity> cities) {
		this.cities = cities;
		List<String> headers = new ArrayList<String>();
		for (CityEntity city : cities) {
			// contains keeps first-seen order. For example, headers A, A, B, C, C give sections A,
			// B, C.
			if (!headers.contains(city.header)) {
				headers.add(city.header);
			}
		}
		sections = headers.toArray(new String[headers.size()]);
	}

	public CityAdapter(String[] names) {
		this.names = names;
	}

	@Override
	public int getCount() {
		// The constructor used sets exactly one of cities and names.
		return cities != null ? cities.size() : names.length;
	}

	@Override
	public Object getItem(int position) {
		return cities != null ? cities.get(position) : names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (cities == null) {
			if (convertView == null) {
				// Name rows use their own layout. A recycled view always comes from the same mode,
				// since one adapter keeps one mode.
				convertView = mInflater.inflate(R.layout.activity_city_select_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.city_title)).setText(names[position]);
			return convertView;
		}
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_city_item, parent, false);
		}
		CityEntity city = cities.get(position);
		TextView header = (TextView) convertView.findViewById(R.id.header_city);
		// The header shows only above the first city of its letter.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			header.setVisibility(View.VISIBLE);
			header.setText(city.header);
		} else {
			header.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_name_city)).setText(city.name);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	/** The first row of that section, or -1 when there is none. */
	@Override
	public int getPositionForSection(int section) {
		// Name mode and out-of-range sections give -1.
		if (cities == null || section < 0 || section >= sections.length) {
			return -1;
		}
		for (int i = 0; i < cities.size(); i++) {
			if (TextUtils.equals(cities.get(i).header, sections[section])) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Name mode and positions outside the list fall back to section 0.
		if (cities == null || position < 0 || position >= cities.size()) {
			return 0;
		}
		for (int i = 0; i < sections.length; i++) {
			// TextUtils.equals treats two null headers as equal, so a city without a header still
			// finds the null section the constructor added.
			if (TextUtils.equals(sections[i], cities.get(position).header)) {
				return i;
			}
		}
		return 0;
	}
}
