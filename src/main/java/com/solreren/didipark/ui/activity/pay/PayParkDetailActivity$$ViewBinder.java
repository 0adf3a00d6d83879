/*
 * Connects PayParkDetailActivity's view fields to the inflated layout and routes three of its
 * views to the activity's single click handler. bind looks up each id in the given source and
 * stores the cast view in the matching package-private field. For the back button, the photo and
 * the save button it also installs a listener that forwards to target.onClick. unbind clears every
 * field that bind set.
 */
package com.solreren.didipark.ui.activity.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class PayParkDetailActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.pay.PayParkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the layout lacks this
    // id, so every id bound here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.parking_lot_total, "field 'parking_lot_total'");
    // castView takes its target type from the field, so the view in the layout must be of the
    // class the activity declares for that field.
    target.parking_lot_total = finder.castView(view, R.id.parking_lot_total, "field 'parking_lot_total'");
    view = finder.findRequiredView(source, R.id.parking_money_day, "field 'parking_money_day'");
    target.parking_money_day = finder.castView(view, R.id.parking_money_day, "field 'parking_money_day'");
    view = finder.findRequiredView(source, R.id.parking_lot_type, "field 'parking_lot_type'");
    target.parking_lot_type = finder.castView(view, R.id.parking_lot_type, "field 'parking_lot_type'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // The debouncing listener swallows clicks that arrive before it re-enables itself, so a quick
    // double tap on back, photo or save reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parking_info, "field 'parking_info'");
    target.parking_info = finder.castView(view, R.id.parking_info, "field 'parking_info'");
    view = finder.findRequiredView(source, R.id.parking_lot_memo, "field 'parking_lot_memo'");
    target.parking_lot_memo = finder.castView(view, R.id.parking_lot_memo, "field 'parking_lot_memo'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parking_lot_address, "field 'parking_lot_address'");
    target.parking_lot_address = finder.castView(view, R.id.parking_lot_address, "field 'parking_lot_address'");
    view = finder.findRequiredView(source, R.id._save, "field '_save' and method 'onClick'");
    target._save = finder.castView(view, R.id._save, "field '_save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.parking_lot_surplus, "field 'parking_lot_surplus'");
    target.parking_lot_surplus = finder.castView(view, R.id.parking_lot_surplus, "field 'parking_lot_surplus'");
    view = finder.findRequiredView(source, R.id.parking_money_night, "field 'parking_money_night'");
    target.parking_money_night = finder.castView(view, R.id.parking_money_night, "field 'parking_money_night'");
  }

  /**
   * Nulls exactly the eleven fields assigned in bind, so the activity object no longer references
   * the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.parking_lot_total = null;
    target.parking_money_day = null;
    target.parking_lot_type = null;
    target.btn_back = null;
    target.parking_info = null;
    target.parking_lot_memo = null;
    target.iv_photo = null;
    target.parking_lot_address = null;
    target._save = null;
    target.parking_lot_surplus = null;
    target.parking_money_night = null;
  }
}
