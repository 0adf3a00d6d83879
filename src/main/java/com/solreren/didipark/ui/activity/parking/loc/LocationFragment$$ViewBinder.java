/*
 * Binds the views of a LocationFragment from its layout and routes four views' clicks to the
 * target's onClick. Each lookup finds a view by id in source and casts it to the field's type; the
 * quoted description is only used in the error that ButterKnife raises when a required view is
 * missing. unbind clears the bound fields again.
 */
package com.solreren.didipark.ui.activity.parking.loc;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class LocationFragment$$ViewBinder<T extends LocationFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * The order of lookups does not matter to the target, but every id must exist in the layout,
     * or findRequiredView throws before the remaining fields are set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.otherContent, "field 'otherContent'");
        target.otherContent = finder.castView(view, R.id.otherContent, "field 'otherContent'");
        view = finder.findRequiredView(source, R.id.mapContent, "field 'mapContent'");
        target.mapContent = finder.castView(view, R.id.mapContent, "field 'mapContent'");
        view = finder.findRequiredView(source, R.id.pop_bg, "field 'pop_bg'");
        target.pop_bg = finder.castView(view, R.id.pop_bg, "field 'pop_bg'");
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
        target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
        // The debouncing listener drops a second click that arrives before ButterKnife re-enables
        // clicks, so quick double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.popup_rl, "field 'popup_rl' and method 'onClick'");
        target.popup_rl = finder.castView(view, R.id.popup_rl, "field 'popup_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.commend_tv, "field 'commend_tv'");
        target.commend_tv = finder.castView(view, R.id.commend_tv, "field 'commend_tv'");
        view = finder.findRequiredView(source, R.id.fragment_title_head, "field 'fragment_title_head'");
        target.fragment_title_head = finder.castView(view, R.id.fragment_title_head, "field 'fragment_title_head'");
        // owen_tv gets no field of its own; it is reached only through this click binding and
        // through the list built below.
        view = finder.findRequiredView(source, R.id.owen_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recommend_tv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // List order is owen_tv then recommend_tv, so index 0 and index 1 match the setClick(0)
        // and setClick(1) calls in LocationFragment.
        target.list = ButterKnife.Finder.listOf((TextView) finder.findRequiredView(source, R.id.owen_tv, "field 'list'"), (TextView) finder.findRequiredView(source, R.id.recommend_tv, "field 'list'"));
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.otherContent = null;
        target.mapContent = null;
        target.pop_bg = null;
        target.btn_back = null;
        target.popup_rl = null;
        target.commend_tv = null;
        target.fragment_title_head = null;
        target.list = null;
    }
}
