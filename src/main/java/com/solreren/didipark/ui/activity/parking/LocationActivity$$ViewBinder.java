/*
 * Wires the views of a LocationActivity layout into the activity's fields and click handling,
 * following ButterKnife's ViewBinder contract. bind looks up each id through the Finder, casts the
 * view to the field's type and stores it on the target. The three buttons also get a listener that
 * forwards to target.onClick, so one switch in the activity serves all of them. unbind reverses
 * the field half by nulling every field that bind set, so it belongs after bind.
 */
package com.solreren.didipark.ui.activity.parking;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class LocationActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.parking.LocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is found, cast, assigned and, for buttons,
    // given its listener before the next id is looked up.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every one of these views must exist in the inflated layout; castView reports a type mismatch
    // with the same kind of message.
    view = finder.findRequiredView(source, R.id.park_address, "field 'park_address'");
    target.park_address = finder.castView(view, R.id.park_address, "field 'park_address'");
    view = finder.findRequiredView(source, R.id.parkspace, "field 'parkspace'");
    target.parkspace = finder.castView(view, R.id.parkspace, "field 'parkspace'");
    view = finder.findRequiredView(source, R.id.park_distance, "field 'park_distance'");
    target.park_distance = finder.castView(view, R.id.park_distance, "field 'park_distance'");
    view = finder.findRequiredView(source, R.id.map_detiles, "field 'map_detiles'");
    target.map_detiles = finder.castView(view, R.id.map_detiles, "field 'map_detiles'");
    view = finder.findRequiredView(source, R.id.iphone, "field 'iphone'");
    target.iphone = finder.castView(view, R.id.iphone, "field 'iphone'");
    view = finder.findRequiredView(source, R.id.mArcMenu, "field 'mArcMenu'");
    target.mArcMenu = finder.castView(view, R.id.mArcMenu, "field 'mArcMenu'");
    view = finder.findRequiredView(source, R.id.btn_resr, "field 'btn_resr' and method 'onClick'");
    target.btn_resr = finder.castView(view, R.id.btn_resr, "field 'btn_resr'");
    // DebouncingOnClickListener lets one click through and then ignores clicks until the main
    // thread re-enables it, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.park_details, "field 'park_details'");
    target.park_details = finder.castView(view, R.id.park_details, "field 'park_details'");
    view = finder.findRequiredView(source, R.id.ZoomControlView, "field 'ZoomControlView'");
    target.ZoomControlView = finder.castView(view, R.id.ZoomControlView, "field 'ZoomControlView'");
    view = finder.findRequiredView(source, R.id.park_plus, "field 'park_plus'");
    target.park_plus = finder.castView(view, R.id.park_plus, "field 'park_plus'");
    view = finder.findRequiredView(source, R.id.park_sum, "field 'park_sum'");
    target.park_sum = finder.castView(view, R.id.park_sum, "field 'park_sum'");
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'onClick'");
    target.btn_call = finder.castView(view, R.id.btn_call, "field 'btn_call'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each bound field so the activity keeps no view references after unbinding; the click
   * listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.park_address = null;
    target.parkspace = null;
    target.park_distance = null;
    target.map_detiles = null;
    target.iphone = null;
    target.mArcMenu = null;
    target.btn_resr = null;
    target.park_details = null;
    target.ZoomControlView = null;
    target.park_plus = null;
    target.park_sum = null;
    target.btn_call = null;
    target.btn_back = null;
  }
}
