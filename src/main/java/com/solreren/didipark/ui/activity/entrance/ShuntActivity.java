/*
 * Hosts a three-page ViewPager of help, home and function fragments and opens on the home page.
 * initData fills the fragments list before the adapter is attached, and the adapter reads that
 * list for both its items and its count.
 */
package com.solreren.didipark.ui.activity.entrance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助、主页、功能三页左右切换
 * 
 */
public class ShuntActivity extends BaseFragment {

	private ViewPager viewPager;
	private FragmentManager fm;
	private List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_item_title, null);

		// The child fragment manager makes this fragment, not the hosting activity, the owner of
		// the pages.
		fm = getChildFragmentManager();
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		initData();//添加帮助、主页、功能页
		viewPager.setAdapter(new MyFragmentPagerAdapter(fm));
		//默认显示主页
		viewPager.setCurrentItem(1);
		return v;
	}

	/**
	 * The add order fixes the positions: 0 help, 1 main, 2 function, which setCurrentItem(1)
	 * depends on.
	 */
	private void initData() {
		HelpActivity help = new HelpActivity();
		fragments.add(help);
		MainActivity main = new MainActivity();
		fragments.add(main);
		FunctionActivity function = new FunctionActivity();
		fragments.add(function);
	}

	private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// Returns the stored instance instead of creating one, so each position always maps to
			// the same fragment object.
			return fragments.get(position);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}

	}

}
