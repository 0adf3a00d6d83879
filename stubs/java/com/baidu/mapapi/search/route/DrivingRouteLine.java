// Stand-in for the search SDK's driving route: here the straight line from start to end.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class DrivingRouteLine {

    private final LatLng start;
    private final LatLng end;
    private final int distance;

    DrivingRouteLine(LatLng start, LatLng end, int distance) {
        this.start = start;
        this.end = end;
        this.distance = distance;
    }

    public LatLng getStartLocation() {
        return start;
    }

    public LatLng getEndLocation() {
        return end;
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
