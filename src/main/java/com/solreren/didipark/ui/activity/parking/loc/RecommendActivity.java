/*
 * A fragment that draws a driving route on a Baidu map, from a start LatLng to a park's
 * coordinates. The two-argument constructor also stores its inputs in the arguments, so an
 * instance the system re-creates through the no-argument constructor restores them in
 * onCreateMyView. onCreateMyView inflates the layout, sets the zoom, and starts an asynchronous
 * RoutePlanSearch; its listener draws the first route line it returns. locMessage swaps the
 * destination by clearing the map and planning again. The lifecycle methods forward to the MapView
 * and release the search.
 */
package com.solreren.didipark.ui.activity.parking.loc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.BaseFragment;

public class RecommendActivity extends BaseFragment implements LocationFragment.MyListener{
	protected static final String TAG = "WalletActivity";
	
	private View view;
	private BaiduMap mBaiduMap;
	private MapView mMapView;
	private RoutePlanSearch mSearch;
	private LatlngEntity latlngEntity;
	private LatLng currentLatlng;  
	
	public RecommendActivity(LatlngEntity latlngEntity,LatLng currentLatlng) {
		this.latlngEntity = latlngEntity;
		this.currentLatlng = currentLatlng;
		// Kept as arguments too, so a fragment that the system re-creates plans the same route.
		Bundle args = new Bundle();
		args.putSerializable("latlngEntity", latlngEntity);
		args.putDouble("lat", currentLatlng.latitude);
		args.putDouble("lon", currentLatlng.longitude);
		setArguments(args);
	}
	
	
	/**
	 * Used when the system re-creates the fragment; the fields then stay null until onCreateMyView
	 * reads the arguments.
	 */
	public RecommendActivity() {
		super();
	}


	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_recommen, null);
		// Arguments are read only when the field is null, so values from the constructor or from
		// locMessage take precedence.
		if (latlngEntity == null && getArguments() != null) {
			latlngEntity = (LatlngEntity) getArguments().getSerializable("latlngEntity");
			currentLatlng = new LatLng(getArguments().getDouble("lat"), getArguments().getDouble("lon"));
		}
		initMap();
		routePlan(currentLatlng,latlngEntity);
		return view;
	}
	
	//初始化百度地图
	public void initMap(){
		mMapView = (MapView) view.findViewById(R.id.mMapView);
		mBaiduMap = mMapView.getMap();
		mMapView.showZoomControls(false);			//隐藏地图上的 加、减 号
		float zoomLevel = 17;//地图级别
		// Zoom 17 applies until a route arrives; zoomToSpan then refits the view to the route.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(zoomLevel).build()));
	}
	
	//规划驾车路线
	public void routePlan(LatLng currentLatlng,LatlngEntity latlngEntity){
		try{
        // Every call creates a new search, after destroying the previous one. The listener is set
        // before drivingSearch so the result is delivered to it.
        if (mSearch != null) {
        	// Destroying the old search first means a later routePlan call leaves only one search
        	// alive.
        	mSearch.destroy();
        }
        mSearch = RoutePlanSearch.newInstance(); 
      //设置路线规划
        mSearch.setOnGetRoutePlanResultListener(listener);
          //设置开始和结束节点以及搜索方式
	        PlanNode stNode = PlanNode.withLocation(currentLatlng);
	        PlanNode enNode = PlanNode.withLocation(new LatLng(latlngEntity.lat,latlngEntity.lon));
	        mSearch.drivingSearch((new DrivingRoutePlanOption())
	                .from(stNode).to(enNode));  
		}catch(Exception e){
			e.printStackTrace();
			// Any exception while starting the search finishes the host activity, not just this
			// fragment.
			getActivity().finish();
		}
	}
	
	
	/**
	 * Only driving results are handled; the walking and transit callbacks are left empty.
	 */
	OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {  
        }  
        @Override  
        public void onGetTransitRouteResult(TransitRouteResult result) {  
        }  
        @Override  
        public void onGetDrivingRouteResult(DrivingRouteResult result) {  
            // onDestroy sets mBaiduMap to null, so a result that arrives after destruction is
            // ignored here.
            if (mBaiduMap == null) return; // the fragment is destroyed
          
            // A null result shows the toast and returns. Any other error also shows the toast,
            // then falls through to the checks below: ambiguous addresses toast a second time, and
            // too-near endpoints add the too-near message. Only NO_ERROR draws a route.
            if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR) {  
                showShortToast("抱歉，未找到结果");
                if (result == null) {
                    return;
                }
            }  
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {  
                //起终点或途经点地址有岐义
                showShortToast("抱歉，未找到结果");
            } else {  
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {  
                DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaiduMap);//生成驾车路线图层
                mBaiduMap.setOnMarkerClickListener(overlay);  //设置点击事件监听
                // Only the first route line of the result is drawn.
                overlay.setData(result.getRouteLines().get(0));  
                overlay.addToMap();  
                overlay.zoomToSpan();  
            }  
            if(result.error == SearchResult.ERRORNO.ST_EN_TOO_NEAR){
            	showShortToast("抱歉,起终点太近");
            }
          }  
        }  
    };  
    
    //回调   路线规划
    @Override
 	public void locMessage(LatlngEntity latlngEntity){
 		// The destination is stored even when the map is gone. currentLatlng is kept, so the start
 		// point never changes.
 		this.latlngEntity = latlngEntity;
 		if(mBaiduMap != null){
 			// Clearing first removes the previous route overlay, so routes are not drawn on top of
 			// each other.
 			mBaiduMap.clear();
 			routePlan(currentLatlng,latlngEntity);
 		}
 	}
    
	@Override
    public void onResume() {  
        super.onResume();  
        // This relies on onCreateMyView having set mMapView before the fragment resumes.
        mMapView.onResume();
    }  
    
    /** 
     * 在退出activity时调用 
     */  
    @Override  
    public void onPause() {  
        super.onPause();  
        mMapView.onPause();
    }  
    
	 //在销毁activity时调用。
    @Override  
    public void onDestroy() {  
        // The search is destroyed and mBaiduMap nulled before the MapView, so a late result sees
        // the null map and returns.
        super.onDestroy();  
        if(mSearch != null){
        	mSearch.destroy();
        	mSearch = null;
        }
        if(mBaiduMap != null){
        	mBaiduMap = null;
        }
        if(mMapView != null){
        	mMapView.onDestroy();
        	mMapView = null;
        }
    } 
}
