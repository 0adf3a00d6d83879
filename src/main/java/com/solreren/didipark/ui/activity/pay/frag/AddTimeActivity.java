/*
 * Shows a cyclic wheel of time labels taken from the "charges" list passed in, and returns the
 * chosen position to its caller. onCreate binds the views and then fills the wheel. A scroll
 * listener keeps currentItem in step with the wheel. The confirm button returns that position
 * under result code 107. Exit finishes with result -1, and back returns index -1, which the caller
 * ignores.
 */
package com.solreren.didipark.ui.activity.pay.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.core.lib.wheelview.OnWheelScrollListener;
import com.solreren.didipark.core.lib.wheelview.WheelView;
import com.solreren.didipark.core.lib.wheelview.adapter.ArrayWheelAdapter;
import com.solreren.didipark.entity.Charge;
import com.solreren.didipark.ui.activity.base.BaseActivity;

import java.util.ArrayList;

public class AddTimeActivity extends BaseActivity{

	@Bind(R.id.confrim_sub)
	TextView confrim_sub;
	
	@Bind(R.id.timepicker)
	WheelView timepicker;
	/**
	 * Time labels in the same order as the Charge list, so a returned index addresses both arrays.
	 */
	String items[];
	/**
	 * Starts at 0 to match setCurrentItem(0); it changes only when a scroll finishes, so
	 * confirming without scrolling returns 0.
	 */
	private int currentItem = 0;
	
	@Bind(R.id.confrim_exit)
	TextView confrim_exit;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confrimtime);
		ButterKnife.bind(this);
		// Must follow ButterKnife.bind, because it writes to timepicker.
		getDataPick();
	}
	
	 private void getDataPick() {
		 // The caller must supply a non-null "charges" extra, since size() is called on it without
		 // a check.
		 ArrayList<Charge> charges = (ArrayList<Charge>) getIntent().getSerializableExtra("charges");
	     items  = new String[charges.size()];
	     for (int i = 0; i < charges.size(); i++) {
			items[i] = charges.get(i).time;
		}
         ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext,
                 items);
         timepicker.setViewAdapter(adapter);
         // Cyclic wrapping means scrolling past the last label comes back to the first, so any
         // position from 0 to items.length - 1 can be returned.
         timepicker.setCyclic(true);
         timepicker.setVisibleItems(7);
         timepicker.setCurrentItem(0);
         timepicker.setFocusable(true);
         timepicker.setFocusableInTouchMode(true);
         timepicker.addScrollingListener(new myScorll());

     }
	 
	 class myScorll implements OnWheelScrollListener {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Reads the position only once the wheel settles, so intermediate positions during
				// a fling are never stored.
				currentItem = wheel.getCurrentItem();
			}
		}
		 @OnClick({R.id.confrim_sub,R.id.confrim_exit})
		public void onMyClick(View v) {
			
			 switch (v.getId()) {
			 case R.id.confrim_exit:
				 onResultError();
				break;
			 case R.id.confrim_sub:
				 backResult(items.length > 0 ? currentItem : -1);// 没有可选的时间时同返回键
				break;
			}

		}
		
		
		/**
		 * Packs the index under "index" and closes with result code 107, which the caller's result
		 * switch matches as its time-picker case.
		 */
		private void backResult(int index){

			Intent intent = new Intent();
			intent.putExtra("index", index);
			setResult(107, intent);
			finish();

		}
		private void onResultError() {
			// Closes any loading dialog before leaving so it does not outlive the screen.
			hideLoadingDialog();
			setResult(-1);
			finish();
		}

	 
		@Override
		public void onBackPressed() {
			backResult(-1);
			super.onBackPressed();
		}
}
