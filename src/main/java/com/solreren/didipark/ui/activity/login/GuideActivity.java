/*
 * Onboarding screen that pages through six guide images in a ViewPager. GuidePagerAdapter receives
 * the inherited mConfigDao together with the drawable ids. When the screen is destroyed, it
 * removes the entry named "StartActivity" from the inherited taskManager.
 */
package com.solreren.didipark.ui.activity.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

	
	
	private ViewPager mViewPager;
	
	private ImageView[] mIndicatorPoint;// 指示点
	private int mIndicatorIndex;// 指示点索引
	private GuidePagerAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ac_guide);
		
		initUI();
		
	}

	
	
	private void initUI(){
		
	
		
		mViewPager = (ViewPager) findViewById(R.id.hvp_pager);
		
		mAdapter = new GuidePagerAdapter(this,mConfigDao);
		mViewPager.setAdapter(mAdapter);
		
		// Page order follows the order of this list, from guide 1 to guide 6.
		ArrayList<Integer> imageResList = new ArrayList<Integer>();
		imageResList.add(R.drawable.bg_user_guid_1);
		imageResList.add(R.drawable.bg_user_guid_2);
		imageResList.add(R.drawable.bg_user_guid_3);
		imageResList.add(R.drawable.bg_user_guid_4);
		imageResList.add(R.drawable.bg_user_guid_5);
		imageResList.add(R.drawable.bg_user_guid_6);
		
		
		mAdapter.setListData(imageResList);
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Removes the task entry by the plain name "StartActivity", not by this class's name.
		taskManager.removeActivity("StartActivity");

	}
	
	
}
