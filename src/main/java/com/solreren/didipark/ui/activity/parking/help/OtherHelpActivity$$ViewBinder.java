/*
 * Connects an OtherHelpActivity instance to its inflated layout. bind looks up each required view
 * by id and stores the two single views in the activity's fields. It attaches a debounced click
 * listener to five views, all forwarding to the activity's one onClick, and gathers ten text views
 * into tvList in a fixed order.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class OtherHelpActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.parking.help.OtherHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when a view with the id is absent, so every id bound here must exist
    // in the activity's content view.
    view = finder.findRequiredView(source, R.id.map_detiles, "field 'map_detiles'");
    target.map_detiles = finder.castView(view, R.id.map_detiles, "field 'map_detiles'");
    view = finder.findRequiredView(source, R.id.ZoomControlView, "field 'ZoomControlView'");
    target.ZoomControlView = finder.castView(view, R.id.ZoomControlView, "field 'ZoomControlView'");
    // btn_call gets a listener here and is also entry 1 of tvList below, so the same view is both
    // clickable and restyled by the activity.
    view = finder.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.location_resh, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_nav, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.poi_detiles, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The order of these ids fixes tvList's indices, which the activity uses directly: 0 btn_resr,
    // 1 btn_call, 2 btn_nav, 3 park_plus, 4 park_distance, 5 park_details, 6 park_address, 7
    // park_price, 8 park_plus_title, 9 park_price_title.
    target.tvList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.btn_resr, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.btn_call, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.btn_nav, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_plus, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_distance, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_details, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_address, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_price, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_plus_title, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_price_title, "field 'tvList'"));
  }

  /**
   * Only the three fields are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.map_detiles = null;
    target.ZoomControlView = null;
    target.tvList = null;
  }
}
