/*
 * Starts turn-by-turn navigation between two map points. navi converts both points to GCJ-02
 * through setBDLocation, then, if the navigation engine is initialised, shows a loading dialog and
 * asks BaiduNaviManager to plan the route. Either route-plan callback hides that dialog, one
 * opening BNGuideActivity and the other showing a failure toast.
 */
package com.solreren.didipark.ui.activity.base.loc;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solreren.didipark.ui.activity.parking.BNGuideActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNaviActivity extends BaseLocActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 启动导航
	 * 
	 * @param mCurrentLatLng
	 * @param targetLatLng
	 */
	protected void navi(LatLng mCurrentLatLng, LatLng targetLatLng) {
		BDLocation sb = setBDLocation(mCurrentLatLng);
		BDLocation eb = setBDLocation(targetLatLng);

		// If the engine is not initialised no dialog is shown, so there is nothing to hide.
		if (BaiduNaviManager.isNaviInited()) {
			showLoadingDialog("导航计算");
			routeplanToNavi(sb, eb);
		} else {
			showShortToast("导航初始化失败...");
		}
	}

	/**
	 * 开始导航
	 * 
	 * @param sb
	 * @param eb
	 */
	private void routeplanToNavi(BDLocation sb, BDLocation eb) {
		BNRoutePlanNode sNode = new BNRoutePlanNode(sb.getLongitude(),
				sb.getLatitude(), "起始点", null,
				BNRoutePlanNode.CoordinateType.GCJ02);
		BNRoutePlanNode eNode = new BNRoutePlanNode(eb.getLongitude(),
				eb.getLatitude(), "目的地", null,
				BNRoutePlanNode.CoordinateType.GCJ02);

		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// The loading dialog was shown just before this call, so both callbacks must hide it.
			BaiduNaviManager.getInstance().launchNavigator(this, list,
					2,
					true,
					new BaiduNaviManager.RoutePlanListener() {

						@Override
						public void onJumpToNavigator() {
							showShortToast("开始导航...");
							hideLoadingDialog();
							startAnimActivity(BNGuideActivity.class);
						}

						@Override
						public void onRoutePlanFailed() {
							hideLoadingDialog();
							showShortToast("导航初始化失败了...");
						}
					});
		}
	}

	private BDLocation setBDLocation(LatLng latlng) {
		BDLocation bd = new BDLocation();
		bd.setLatitude(latlng.latitude);
		bd.setLongitude(latlng.longitude);
		// Converts BD-09 latitude and longitude to GCJ-02, matching the coordinate type given to
		// the route nodes.
		return LocationClient.getBDLocationInCoorType(bd, "bd09ll2gcj");
	}
}
