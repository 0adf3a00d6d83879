/*
 * Connects HelpLocationActivity to its layout. bind looks up each required view by id in source,
 * stores the typed views in the target's fields, and routes clicks on six views to target.onClick
 * through debouncing listeners. It has to run after the layout is set, because a missing id makes
 * the lookup fail. unbind clears the stored fields.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class HelpLocationActivity$$ViewBinder<T extends HelpLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to each lookup only name the field or method in the error
   * raised when that id is absent, so every listed view must exist in source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ZoomControlView, "field 'ZoomControlView'");
    target.ZoomControlView = finder.castView(view, R.id.ZoomControlView, "field 'ZoomControlView'");
    view = finder.findRequiredView(source, R.id.map_detiles, "field 'map_detiles'");
    target.map_detiles = finder.castView(view, R.id.map_detiles, "field 'map_detiles'");
    // btn_back is the one view kept both as a field and as a click source, and the same view
    // reference receives the listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // btn_call, location_resh, btn_nav, poi_detiles and btn_resr get listeners only. All six
    // listeners call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.location_resh, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.poi_detiles, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_resr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The list order fixes the indexes the activity uses: 0 btn_resr, 1 btn_call, 2 btn_nav, 3
    // park_plus, 4 park_distance, 5 park_details, 6 park_address, 7 park_price, 8 park_plus_title,
    // 9 park_price_title. btn_resr, btn_call and btn_nav are looked up again here, so they must
    // also be TextViews.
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
   * Clears only the fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ZoomControlView = null;
    target.map_detiles = null;
    target.btn_back = null;
    target.tvList = null;
  }
}
