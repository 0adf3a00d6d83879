/*
 * Two buttons from zoom_controls_layout step the map's zoom by one level each; after every step,
 * and when the map is set, the buttons are enabled from the rounded zoom.
 */
package com.solreren.didipark.ui.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.solreren.didipark.R;

/**
 * Zoom buttons for a map: "+" zooms in one level, "−" out one level. A button is disabled at the
 * map's highest (for "+") or lowest (for "−") level.
 */
public class ZoomControlView extends LinearLayout implements View.OnClickListener {
    private final Button zoomInButton;
    private final Button zoomOutButton;
    private BaiduMap mBaiduMap;

    public ZoomControlView(Context context) {
        this(context, null);
    }

    public ZoomControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated into this view with attachToRoot true, so findViewById finds the buttons among
        // its children.
        LayoutInflater.from(context).inflate(R.layout.zoom_controls_layout, this, true);
        zoomInButton = (Button) findViewById(R.id.zoomin);
        zoomOutButton = (Button) findViewById(R.id.zoomout);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
    }

    public void setMapView(MapView mapView) {
        mBaiduMap = mapView.getMap();
        refreshZoomButtonStatus(Math.round(mBaiduMap.getMapStatus().zoom));
    }

    @Override
    public void onClick(View v) {
        // Until setMapView is called, clicks do nothing.
        if (mBaiduMap == null) {
            return;
        }
        float zoom = mBaiduMap.getMapStatus().zoom;
        if (v == zoomInButton) {
            // Steps from the current, possibly fractional, zoom: 12.4 becomes 13.4.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom + 1));
        } else {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom - 1));
        }
        // The map's status is read again and rounded to decide the buttons.
        refreshZoomButtonStatus(Math.round(mBaiduMap.getMapStatus().zoom));
    }

    /** Enables "+" below the map's highest level and "−" above its lowest. */
    public void refreshZoomButtonStatus(int level) {
        if (mBaiduMap == null) {
            return;
        }
        // If the map's highest level were 20, level 20 would disable "+" and 19 would enable it.
        zoomInButton.setEnabled(level < mBaiduMap.getMaxZoomLevel());
        zoomOutButton.setEnabled(level > mBaiduMap.getMinZoomLevel());
    }
}
