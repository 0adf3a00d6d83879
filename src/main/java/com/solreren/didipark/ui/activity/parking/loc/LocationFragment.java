/*
 * An activity that switches between two panes. One is a map fragment placed in mapContent under
 * the tag "baiduMap". The other is a RecommendActivity route fragment in otherContent under the
 * tag "other". A recommendation request goes through SearchController with the current filter
 * position; the first result swaps in the route pane, and later results are pushed into that pane
 * through locMessage. isOwn records which pane is showing and isFirst whether the route pane
 * already exists, and toMapFragment resets both. A popup opened from popup_rl picks the filter,
 * relabels commend_tv and repeats the request, with pop_bg shown while it is open.
 */
package com.solreren.didipark.ui.activity.parking.loc;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.SearchController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.util.DisplayUtils;

import java.util.List;

public class LocationFragment extends BaseActivity{
	private final String TAG = "LocationFragment";
	SearchController searchController;
	private FragmentManager fm;
	/** 没选择时 默认是自己*/
	boolean isOwn = true;
	/**
	 * Stays true until a recommendation has built the route pane. The callback checks it to choose
	 * between goRecommendActivity and locMessage.
	 */
	boolean isFirst = true;
	
	/**
	 * Filter code sent with each recommendation request. PopupClick sets it to 1 to 4, and it
	 * starts at 1.
	 */
	int position = 1;
	@Bind({R.id.otherContent})
	FrameLayout otherContent;//推荐部分布局
	@Bind({R.id.mapContent})
	FrameLayout mapContent;//地图部分布局
	@Bind(R.id.pop_bg)
	ImageView pop_bg;
	/**
	 * Index 0 is owen_tv and index 1 is recommend_tv; setClick highlights by this index.
	 */
	@Bind({R.id.owen_tv,R.id.recommend_tv})
	List<TextView> list;
	
	
	@Bind(R.id.btn_back)
	ImageView btn_back;
	
	@Bind(R.id.popup_rl)
	RelativeLayout popup_rl;
	@Bind(R.id.commend_tv)
	TextView commend_tv;
	@Bind(R.id.fragment_title_head)
	RelativeLayout fragment_title_head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_);
		ButterKnife.bind(this);
		searchController = new SearchController();
		fm = getSupportFragmentManager();
		OwnerActivity ownerActivity = new OwnerActivity();
		// The activity always opens on the own-map pane, with the first tab highlighted.
		fm.beginTransaction().replace(R.id.mapContent,ownerActivity,"baiduMap").commit();
		setClick(0);
	}
	
	//切换到自己的地图部分
	private void toMapFragment(){
		// Acts only while the route pane is showing. The new map fragment and the removal of
		// "other" go in two separate transactions, committed in that order.
		if(!isOwn){//不是自己
			popup_rl.setVisibility(View.GONE);
			otherContent.setVisibility(View.INVISIBLE);
			mapContent.setVisibility(View.VISIBLE);
			fm.beginTransaction().replace(R.id.mapContent,new OwnerActivity(),"baiduMap").commit();
			FragmentTransaction mTransaction = fm.beginTransaction();
			Fragment fragment = fm.findFragmentByTag("other");
			if (fragment != null) {
			mTransaction.remove(fragment);
			}
			mTransaction.commit();
			isOwn = true;
			// Resetting isFirst makes the next recommendation build a new route pane instead of
			// calling locMessage on the removed one.
			isFirst = true;
			setClick(0);
		}
	}
	
	//切换到推荐部分
	RecommendActivity recommendActivity;
	/**
	 * 以当前保存的坐标为起点，显示到推荐停车场的路线
	 * @param latlngEntity 推荐停车场坐标
	 */
	private void goRecommendActivity(LatlngEntity latlngEntity){
		popup_rl.setVisibility(View.VISIBLE);
		mapContent.setVisibility(View.INVISIBLE);
		otherContent.setVisibility(View.VISIBLE);
		// The saved position is stored as strings and parsed here to become the route's start
		// point.
		LatLng currentLatlng = new LatLng(Double.parseDouble(mConfigDao.getLat()),Double.parseDouble(mConfigDao.getLon()));
		recommendActivity = new RecommendActivity(latlngEntity,currentLatlng);
		try{
			fm.beginTransaction().replace(R.id.otherContent, recommendActivity,"other").commit();
			FragmentTransaction mTransaction = fm.beginTransaction();
			Fragment fragment = fm.findFragmentByTag("baiduMap");
			if (fragment != null) {
			mTransaction.remove(fragment);
			}
			mTransaction.commit();
			// From now on recommend_tv does nothing, because onClick checks isOwn; new requests
			// come only from the popup filters.
			isOwn = false;
			setClick(1);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	@OnClick({ R.id.btn_back,R.id.owen_tv,R.id.recommend_tv,R.id.popup_rl})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.owen_tv:
				toMapFragment();//去到自己经纬度移动过的
				break;
			case R.id.recommend_tv:
				// Once the route pane is showing, this check stops recommend_tv from repeating the
				// request.
				if(isOwn){
					getRecommendPark();
				}
				break;
			case R.id.popup_rl:
				show();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 得到推荐经纬度
	 */
	private void getRecommendPark(){
		// Closes the filter popup first when a choice inside it triggered this request.
		if(popu != null && popu.isShowing()){
			popu.dismiss();
			popu = null;
		}
		showLoadingDialog(getString(R.string.loading));
		// The callback's outcomes: null data means a network error, and a failure shows the first
		// exception's message. A success with a null recommendPark changes nothing on screen. The
		// loading dialog is hidden after each of these branches.
		searchController.getRecommendPark(getString(R.string.FsGetRecommendPark), position, new SimpleCallback() {
			
			@Override
			public void onCallback(Object data) {
				if(data == null){
					showShortToast(getString(R.string.common_neterror));
				}else{
					@SuppressWarnings("unchecked")
					RetEntity<LatlngEntity> entity = (RetEntity<LatlngEntity>) data;
					if (entity.success) {
						LatlngEntity recommendPark = entity.result.recommendPark;
						if(recommendPark != null){
							// Example: the first press of recommend_tv runs with isFirst true, so
							// it calls goRecommendActivity. Choosing the near-park filter later
							// sets position to 2, and with isFirst false the result goes to
							// locMessage on the existing pane.
							if(!isFirst ){
								recommendActivity.locMessage(recommendPark);
							}else{
								goRecommendActivity(recommendPark);//到另一个推荐的部分
							}
							isFirst = false;
						}
					}else{
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}
	
	PopupWindow popu;
	private void show(){
		 Rect frame = new Rect();
         getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
         // The visible display frame starts below the status bar, so its top equals the status bar
         // height.
         int statusBarHeight = frame.top;
         // Example: with a 50 px status bar and a 96 px title bar, yDis is 136, which places the
         // popup 10 px up into the title bar. Because of Gravity.RIGHT, xOff is measured from the
         // right edge.
         int yDis = statusBarHeight+fragment_title_head.getHeight()-10;
         int xOff = DisplayUtils.dip2px(this, 20);
         
         View parentView = getLayoutInflater().inflate(R.layout.activity_main,null);
		 final View popuView = LayoutInflater.from(this).inflate(R.layout.activity_popupwindow, null);
		 popu = new PopupWindow(popuView,
				 LayoutParams.WRAP_CONTENT,
				 LayoutParams.WRAP_CONTENT);
		 // A background drawable together with outside-touchable lets a tap outside the popup
		 // dismiss it, which in turn fires poponDismissListener.
		 popu.setBackgroundDrawable(new BitmapDrawable());
		 popu.setOutsideTouchable(true);
		 //设置PopupWindow可获得焦点 
		 popu.setFocusable(true);
		 //设置PopupWindow的显示位置
		 pop_bg.setVisibility(View.VISIBLE);
		 popu.showAtLocation(parentView, Gravity.RIGHT | Gravity.TOP, xOff, yDis);
		 
		 popu.setOnDismissListener(new poponDismissListener());
		 initData(popuView);
	}
	
	/**
	 * Each of the four entries gets its own PopupClick instance; all of them share the activity's
	 * position field.
	 */
	private void initData(View view){
		TextView _recommend = (TextView) view.findViewById(R.id._recommend);
		TextView _near_park = (TextView) view.findViewById(R.id._near_park);
		TextView _price_park = (TextView) view.findViewById(R.id._price_park);
		TextView _most_park = (TextView) view.findViewById(R.id._most_park);
		_recommend.setOnClickListener(new PopupClick());
		_near_park.setOnClickListener(new PopupClick());
		_price_park.setOnClickListener(new PopupClick());
		_most_park.setOnClickListener(new PopupClick());
	}
	
	/**
	 * Maps each popup entry to a filter code: recommend 1, near 2, price 3, most 4. It then sets
	 * the matching label and re-runs the request, which also dismisses the popup.
	 */
	class PopupClick implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id._recommend:
					position = 1;
					commend_tv.setText(getString(R.string._recommend_park));
					getRecommendPark();
					break;
				case R.id._near_park:
					position = 2;
					commend_tv.setText(getString(R.string._near_park));
					getRecommendPark();
					break;
				case R.id._price_park:
					position = 3;
					commend_tv.setText(getString(R.string._price_park));
					getRecommendPark();
					break;
				case R.id._most_park:
					position = 4;
					commend_tv.setText(getString(R.string._most_park));
					getRecommendPark();
					break;
				default:
					break;
			}
		}
		
	}
	
	/**
	 * 弹窗消失时隐藏背景遮罩
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener
	{
		@Override
		public void onDismiss() {
			pop_bg.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * RecommendActivity implements this, so the activity can push a new park into the route pane
	 * that is already showing.
	 */
	public interface MyListener{
		public void locMessage(LatlngEntity latlngEntity);
	}
	
	/**
	 * Highlights the tab at index with white text and the location_pre background, and resets
	 * every other tab. setBackground needs API 16, hence the NewApi suppression.
	 */
	@SuppressLint("NewApi") private void setClick(int index){
		for(int i =0;i<list.size();i++){
			if(i == index){
				list.get(i).setTextColor(Color.WHITE);
				list.get(i).setBackground(getResources().getDrawable(R.drawable.location_pre));
			}else{
				list.get(i).setTextColor(getResources().getColor(R.color.cl_location));
				list.get(i).setBackground(getResources().getDrawable(R.drawable.balance_bg));
			}
		}
	}
}
