/*
 * Starts Baidu turn-by-turn navigation between two map points. Each LatLng is converted into a
 * GCJ02 BDLocation. If the navigation manager is initialised, a loading dialog is shown and a
 * two-node route is handed to launchNavigator. The listener then hides the dialog and either opens
 * BNGuideActivity or shows a failure toast.
 */
package com.solreren.didipark.ui.activity.base.loc.fragment;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.solreren.didipark.ui.activity.parking.BNGuideActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNaviFragment extends BaseLocFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 执行导航
	 * 
	 * @param start
	 * @param end
	 */
	protected void navi(LatLng start, LatLng end) {
		// Both points are converted before the init check, even when navigation then cannot start.
		BDLocation sb = setBDLocation(start);
		BDLocation eb = setBDLocation(end);
		if (BaiduNaviManager.isNaviInited()) {
			showLoadingDialog("导航计算");
			routeplanToNavi(sb, eb);
		} else {
			showShortToast("导航初始化失败...");
		}
	}

	/**
	 * 发起导航
	 */
	private void routeplanToNavi(BDLocation sb, BDLocation eb) {
		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;
		// Nodes take longitude first, then latitude. They are tagged GCJ02 to match the conversion
		// done in setBDLocation.
		sNode = new BNRoutePlanNode(sb.getLongitude(), sb.getLatitude(), "起始点", null,
				BNRoutePlanNode.CoordinateType.GCJ02);
		eNode = new BNRoutePlanNode(eb.getLongitude(), eb.getLatitude(), "目的地", null,
				BNRoutePlanNode.CoordinateType.GCJ02);

		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// The loading dialog opened in navi is hidden in both callbacks, whether the route
			// succeeds or fails.
			BaiduNaviManager.getInstance().launchNavigator(getActivity(), list, 2, true, new BaiduNaviManager.RoutePlanListener() {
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

	/**
	 * 将百度坐标转换为GCJ02坐标
	 * 
	 * @param latlng
	 * @return
	 */
	private BDLocation setBDLocation(LatLng latlng) {
		BDLocation bd = new BDLocation();
		bd.setLatitude(latlng.latitude);
		bd.setLongitude(latlng.longitude);
		return LocationClient.getBDLocationInCoorType(bd, "bd09ll2gcj");
	}
}
