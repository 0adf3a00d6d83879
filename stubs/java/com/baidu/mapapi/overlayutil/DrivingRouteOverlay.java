// Stand-in for the map SDK's driving route overlay helper. It draws nothing: it keeps the route and,
// on zoomToSpan, centres the map between its ends at a zoom that fits them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.utils.DistanceUtil;

public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap map;
    private DrivingRouteLine route;

    public DrivingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(DrivingRouteLine route) {
        this.route = route;
    }

    public DrivingRouteLine getData() {
        return route;
    }

    /** Nothing is drawn. */
    public void addToMap() {
    }

    /** About 500 m of route fits at zoom 18, and each zoom level out doubles that. */
    public void zoomToSpan() {
        if (map == null || route == null) {
            return;
        }
        LatLng a = route.getStartLocation();
        LatLng b = route.getEndLocation();
        LatLng centre = new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
        double metres = Math.max(1, DistanceUtil.getDistance(a, b));
        float zoom = (float) (18 - Math.log(metres / 500) / Math.log(2));
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(centre).zoom(zoom).build()));
    }

    /** Taps on the route's own markers are not handled here. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
