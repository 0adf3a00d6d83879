/*
 * Offers nine help entries and opens a screen for each tap. onMyClick maps the tapped row to a
 * search keyword, a one-letter type code and a target activity, then starts that activity with
 * both as extras. The violation query and insurance rows launch their own screens through
 * startAnimActivity and return early. ivList and rlBgList hold the rows' image and background
 * views in matching order, and isOpen tracks whether the fragment is between onResume and onStop.
 */
package com.solreren.didipark.ui.activity.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseFragment;
import com.solreren.didipark.ui.activity.mysetting.AboutActivity;
import com.solreren.didipark.ui.activity.parking.help.HelpInsuranceActivity;
import com.solreren.didipark.ui.activity.parking.help.HelpItemActivity;
import com.solreren.didipark.ui.activity.parking.help.HelpItemwithOwnActivity;

import java.util.List;
import java.util.Timer;

public class HelpActivity extends BaseFragment {

	/**
	 * Filled by HelpActivity$$ViewBinder in this id order, one entry per row.
	 */
	@Bind({R.id.fours_anim, R.id.station_anim, R.id.peccancy_anim,
			R.id.department_anim, R.id.check_anim, R.id.wash_anim,
			R.id.insurance_anim, R.id.reparir_anim, R.id.second_anim })
	List<ImageView> ivList;
	@Bind({ R.id.fours_rl, R.id.station_rl, R.id.peccancy_rl,
			R.id.department_rl, R.id.check_rl, R.id.wash_rl, R.id.insurance_rl,
			R.id.reparir_rl, R.id.second_rl })
	List<RelativeLayout> rlBgList;
	private Timer timer;
	/**
	 * True from onResume until onStop.
	 */
	private boolean isOpen = true;
	private Intent intent;

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_help, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@OnClick({ R.id.fours_rl, R.id.station_rl, R.id.peccancy_rl,
			R.id.department_rl, R.id.check_rl, R.id.wash_rl, R.id.insurance_rl,
			R.id.reparir_rl, R.id.second_rl })
	public void onMyClick(View view) {
		String keyword = "";
		// A new Intent is built on each click, so extras from an earlier tap do not carry over.
		this.intent = new Intent();
		String type = "";
		switch (view.getId()) {
		case R.id.fours_rl:
			keyword = "4S店";
			type = "D";
			this.intent.setClass(getActivity(), HelpItemwithOwnActivity.class);
			break;
		case R.id.station_rl:
			keyword = "加油站";
			// This row sets no type, so it starts with keyword 加油站 and type "".
			this.intent.setClass(getActivity(), HelpItemActivity.class);
			break;
		case R.id.peccancy_rl:
			// Replaces the intent with one aimed at AboutActivity that carries the query URL from
			// resources and a title, and launches it without the keyword and type extras.
			this.intent = new Intent(getActivity(), AboutActivity.class);
			this.intent.putExtra("URL", this.getString(R.string.ILLEGALQUERY));
			this.intent.putExtra("title", "违章查询");
			this.startAnimActivity(intent);
			return;
		case R.id.department_rl:
			keyword = "交通局";
			type = "F";
			this.intent.setClass(getActivity(), HelpItemwithOwnActivity.class);
			break;
		case R.id.check_rl:
			keyword = "检车线";
			type = "B";
			this.intent.setClass(getActivity(), HelpItemwithOwnActivity.class);
			break;
		case R.id.wash_rl:
			keyword = "洗车厂";
			type = "E";
			this.intent.setClass(getActivity(), HelpItemwithOwnActivity.class);
			break;
		case R.id.insurance_rl:

			// Insurance also returns early, so HelpInsuranceActivity gets no keyword or type.
			this.intent.setClass(getActivity(), HelpInsuranceActivity.class);
			this.startAnimActivity(intent);
			return;
		case R.id.reparir_rl:
			keyword = "修车厂";
			type = "C";
			this.intent.setClass(getActivity(), HelpItemwithOwnActivity.class);
			break;
		case R.id.second_rl:
			keyword = "2手车市场";
			type = "A";
			this.intent.setClass(getActivity(), HelpItemwithOwnActivity.class);
			break;
		case 9:
			keyword = "代驾";
			break;
		default:
			break;
		}
		// Only the rows that break out of the switch reach this point, each with the class it set
		// and its own keyword and type.
		this.intent.putExtra("keyword", keyword);
		this.intent.putExtra("type", type);
		// These rows start through plain startActivity, while the two early-return rows use
		// startAnimActivity.
		this.startActivity(intent);

	}

	@Override
	public void onStop() {
		super.onStop();

		// Cleared when the fragment stops and set again in onResume.
		this.isOpen = false;

	}

	@Override
	public void onResume() {
		super.onResume();
		this.isOpen = true;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
