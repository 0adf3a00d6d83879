// Stand-in for the search SDK's route planning service. A driving search answers one route, the
// straight line between the two nodes with its length, or ST_EN_TOO_NEAR when they are closer
// than TOO_NEAR_METRES. The result reaches the listener on the main thread, after the call returns.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    static final double TOO_NEAR_METRES = 50;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnGetRoutePlanResultListener listener;
    private volatile boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
        SearchResult.ERRORNO error;
        LatLng start = option.from == null ? null : option.from.getLocation();
        LatLng end = option.to == null ? null : option.to.getLocation();
        if (start == null || end == null) {
            error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            double metres = DistanceUtil.getDistance(start, end);
            if (metres < TOO_NEAR_METRES) {
                error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
            } else {
                error = SearchResult.ERRORNO.NO_ERROR;
                // At most one line is answered here, while the SDK can answer several route plans
                // for one request.
                lines.add(new DrivingRouteLine(start, end, (int) Math.round(metres)));
            }
        }
        final DrivingRouteResult result = new DrivingRouteResult(error, lines);
        final OnGetRoutePlanResultListener target = listener;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        target.onGetDrivingRouteResult(result);
                    }
                }
            });
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
