/*
 * Binds OwnerActivity's annotated fields and its single onClick handler to the views of its
 * layout. bind looks up each view by resource id in source through the ButterKnife Finder and
 * casts it into the target's field. For clickable ids it also installs a DebouncingOnClickListener
 * that passes the tapped view on to target.onClick. unbind is meant to follow bind and only sets
 * the fields back to null. The order of the views given to listOf fixes the positions in
 * target.tvList that OwnerActivity reads by index.
 */
package com.solreren.didipark.ui.activity.parking.loc;

import android.view.View;

import com.solreren.didipark.R;

/**
 * The type parameter lets one binder fill OwnerActivity or any subclass of it, since it touches
 * only the fields and the onClick method declared there.
 */
public class OwnerActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.parking.loc.OwnerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is absent from source, and its message names the quoted
     * field or method. So every id below must exist in the layout in use, and the first missing
     * one stops binding with the later fields still unset.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ZoomControlView, "field 'ZoomControlView'");
        target.ZoomControlView = finder.castView(view, R.id.ZoomControlView, "field 'ZoomControlView'");
        view = finder.findRequiredView(source, R.id.mArcMenu, "field 'mArcMenu'");
        target.mArcMenu = finder.castView(view, R.id.mArcMenu, "field 'mArcMenu'");
        view = finder.findRequiredView(source, R.id.search_park, "field 'search_park' and method 'onClick'");
        target.search_park = finder.castView(view, R.id.search_park, "field 'search_park'");
        // Every listener here calls the same target.onClick, which tells the views apart by getId.
        // The debouncing wrapper drops a second tap that arrives before the main thread has run
        // again after a handled one.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.location_resh, "field 'location_resh' and method 'onClick'");
        target.location_resh = finder.castView(view, R.id.location_resh, "field 'location_resh'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.poi_detiles, "field 'poi_detiles' and method 'onClick'");
        target.poi_detiles = finder.castView(view, R.id.poi_detiles, "field 'poi_detiles'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.select_city, "field 'select_city' and method 'onClick'");
        target.select_city = finder.castView(view, R.id.select_city, "field 'select_city'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.search_city, "field 'search_city'");
        target.search_city = finder.castView(view, R.id.search_city, "field 'search_city'");
        view = finder.findRequiredView(source, R.id.searchedit_rl, "field 'searchedit_rl' and method 'onClick'");
        target.searchedit_rl = finder.castView(view, R.id.searchedit_rl, "field 'searchedit_rl'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.map_detiles, "field 'map_detiles'");
        target.map_detiles = finder.castView(view, R.id.map_detiles, "field 'map_detiles'");
        // btn_resr, btn_nav and btn_call get a listener but no field of their own; the activity
        // reaches them only through tvList.
        view = finder.findRequiredView(source, R.id.btn_resr, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn_nav, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn_call, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        // OwnerActivity relies on these positions: 0 btn_resr, 1 btn_call, 2 btn_nav, 3 park_plus,
        // 4 park_distance, 5 park_details, 6 park_address, 7 park_price, 8 park_plus_title, 9
        // park_price_title. The three buttons are looked up a second time here, so they also sit
        // at the head of the list.
        target.tvList = finder.listOf(
                finder.<android.widget.TextView>findRequiredView(source, R.id.btn_resr, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.btn_call, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.btn_nav, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.park_plus, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.park_distance, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.park_details, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.park_address, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.park_price, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.park_plus_title, "field 'tvList'"),
                finder.<android.widget.TextView>findRequiredView(source, R.id.park_price_title, "field 'tvList'")
        );
    }

    /**
     * Only the fields are cleared. The listeners installed by bind stay attached to the views, and
     * the views themselves are not changed.
     */
    @Override
    public void unbind(T target) {
        target.ZoomControlView = null;
        target.mArcMenu = null;
        target.search_park = null;
        target.location_resh = null;
        target.poi_detiles = null;
        target.select_city = null;
        target.search_city = null;
        target.searchedit_rl = null;
        target.map_detiles = null;
        target.tvList = null;
    }
}
