// Stand-in for the map SDK's map controller. It draws nothing; it keeps the overlays, the map
// status, the layer flags and the location dot, and calls the listeners that the app registers.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Markers are added from AsyncTask workers as well as from the main thread.
    private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private volatile OnMapStatusChangeListener statusListener;
    private volatile OnMapClickListener mapClickListener;
    private volatile OnMarkerClickListener markerClickListener;
    private volatile boolean trafficEnabled;
    private volatile int mapType = MAP_TYPE_NORMAL;
    private volatile boolean myLocationEnabled;
    private volatile MyLocationConfiguration myLocationConfiguration;
    private volatile MyLocationData myLocationData;

    BaiduMap() {
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    /** No animation here: the status is applied at once, like setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update);
    }

    public synchronized MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MapStatusUpdate.MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MapStatusUpdate.MIN_ZOOM;
    }

    /**
     * Applies the update now (getMapStatus sees it at once) and, if the status changed, posts
     * start/change/finish to the listener registered at this moment, on the main thread.
     */
    private void changeStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        final MapStatus before;
        final MapStatus after;
        synchronized (this) {
            before = status;
            after = update.applyTo(before);
            status = after;
        }
        final OnMapStatusChangeListener listener = statusListener;
        if (listener == null || after.sameAs(before)) {
            return;
        }
        // All three calls come in one posted task, so onMapStatusChange fires once per update; the
        // real map calls it repeatedly while a gesture or animation runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapStatusChangeStart(before);
                listener.onMapStatusChange(after);
                listener.onMapStatusChangeFinish(after);
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    /** The overlays on the map, in the order they were added (for tests). */
    public List<Overlay> getOverlays() {
        return new ArrayList<Overlay>(overlays);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The stand-in's entry for a user's tap on a marker: calls the registered listener. */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        return listener != null && listener.onMarkerClick(marker);
    }

    /** The stand-in's entry for a user's tap on the map: calls the registered listener. */
    public void performMapClick(LatLng point) {
        OnMapClickListener listener = mapClickListener;
        if (listener != null) {
            listener.onMapClick(point);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * Any int is stored as given; the real map also defines MAP_TYPE_NONE (3), which is missing
     * here.
     */
    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Spelled as the app calls it. */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getMyLocationConfiguration() {
        return myLocationConfiguration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getMyLocationData() {
        return myLocationData;
    }
}
