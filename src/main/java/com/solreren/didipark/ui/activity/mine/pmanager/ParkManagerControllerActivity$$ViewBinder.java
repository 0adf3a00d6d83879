/*
 * Connects the parking-manager screen's layout views to fields of ParkManagerControllerActivity
 * and sends taps on five of them to its single onClick(View). bind finds each id in the source,
 * casts it into the matching field and, for the clickable views, attaches a listener that forwards
 * the tapped view. unbind clears the same six fields. bind must run before the activity reads
 * those fields; after unbind they stay null until bind runs again.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

// Generated code from Butter Knife. Do not modify!
public class ParkManagerControllerActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.pmanager.ParkManagerControllerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is not in the bound layout, so every id here must exist in
   * activity_parking_manager. The text argument is the description used in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.park_manager_submit, "field 'park_manager_submit' and method 'onClick'");
    target.park_manager_submit = finder.castView(view, R.id.park_manager_submit, "field 'park_manager_submit'");
    // Each listener passes the tapped view on, so onClick can switch on its id. The debouncing
    // base drops further taps until it re-enables itself on the main thread, so a double tap
    // starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_manager_input, "field 'parking_manager_input' and method 'onClick'");
    target.parking_manager_input = finder.castView(view, R.id.parking_manager_input, "field 'parking_manager_input'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.park_manager_unbind, "field 'park_manager_unbind' and method 'onClick'");
    target.park_manager_unbind = finder.castView(view, R.id.park_manager_unbind, "field 'park_manager_unbind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_info, "field 'parking_info'");
    target.parking_info = finder.castView(view, R.id.parking_info, "field 'parking_info'");
    // The back arrow only gets a click handler and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.scroll = null;
    target.park_manager_submit = null;
    target.parking_manager_input = null;
    target.iv_photo = null;
    target.park_manager_unbind = null;
    target.parking_info = null;
  }
}
