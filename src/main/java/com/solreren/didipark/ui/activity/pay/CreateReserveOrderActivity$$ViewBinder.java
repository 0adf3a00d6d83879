/*
 * Binds the views of the reserve-order screen onto the fields of a CreateReserveOrderActivity and
 * wires its click handlers, then clears those fields again on unbind. bind looks up each view by
 * id through the ButterKnife Finder, casts it to the field's type and stores it on the target.
 * Five clickable views (the back button, the coupon, time and parking rows, and the submit button)
 * all route their clicks to the same target.onClick, which tells them apart by view id. bind must
 * run after the target's layout is set, and unbind undoes only the field assignments, not the
 * click listeners.
 */
package com.solreren.didipark.ui.activity.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.android.volley.toolbox.NetworkImageView;

/**
 * T is bounded to the activity so the binder can assign its package-private fields directly; the
 * activity passes itself as both target and source.
 */
public class CreateReserveOrderActivity$$ViewBinder<T extends CreateReserveOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field if the id is absent from the
   * layout, so a layout change that drops any of these ids breaks binding at startup rather than
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the failure message; castView checks the view against
    // the field's declared type, here TextView, before assignment.
    view = finder.findRequiredView(source, R.id.act_money, "field 'act_money'");
    target.act_money = finder.castView(view, R.id.act_money, "field 'act_money'");
    view = finder.findRequiredView(source, R.id.my_money, "field 'my_money'");
    target.my_money = finder.castView(view, R.id.my_money, "field 'my_money'");
    view = finder.findRequiredView(source, R.id.my_billing, "field 'my_billing'");
    target.my_billing = finder.castView(view, R.id.my_billing, "field 'my_billing'");
    view = finder.findRequiredView(source, R.id.my_times, "field 'my_times'");
    target.my_times = finder.castView(view, R.id.my_times, "field 'my_times'");
    view = finder.findRequiredView(source, R.id.order_desc_iv, "field 'order_desc_iv'");
    target.order_desc_iv = finder.castView(view, R.id.order_desc_iv, "field 'order_desc_iv'");
    view = finder.findRequiredView(source, R.id.parking_address, "field 'parking_address'");
    target.parking_address = finder.castView(view, R.id.parking_address, "field 'parking_address'");
    view = finder.findRequiredView(source, R.id.parking_money_night, "field 'parking_money_night'");
    target.parking_money_night = finder.castView(view, R.id.parking_money_night, "field 'parking_money_night'");
    // order_submit is both stored as a field and given a click listener, which is why its
    // description mentions both the field and the method.
    view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit' and method 'onClick'");
    target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on submit starts only one
    // payment screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_my_money, "field 'iv_my_money'");
    target.iv_my_money = finder.castView(view, R.id.iv_my_money, "field 'iv_my_money'");
    view = finder.findRequiredView(source, R.id.my_parking, "field 'my_parking'");
    target.my_parking = finder.castView(view, R.id.my_parking, "field 'my_parking'");
    view = finder.findRequiredView(source, R.id.tv_reserve_sign, "field 'tv_reserve_sign'");
    target.tv_reserve_sign = finder.castView(view, R.id.tv_reserve_sign, "field 'tv_reserve_sign'");
    view = finder.findRequiredView(source, R.id.my_phone, "field 'my_phone'");
    target.my_phone = finder.castView(view, R.id.my_phone, "field 'my_phone'");
    view = finder.findRequiredView(source, R.id.my_coupon, "field 'my_coupon'");
    target.my_coupon = finder.castView(view, R.id.my_coupon, "field 'my_coupon'");
    view = finder.findRequiredView(source, R.id.parking_money_day, "field 'parking_money_day'");
    target.parking_money_day = finder.castView(view, R.id.parking_money_day, "field 'parking_money_day'");
    // iv_main_left and the three row layouts below get only a listener and no field, because the
    // activity reads nothing from them beyond their click.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_coupon_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_times_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_parking_rl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The three clickable rows are looked up a second time for the list, and order_billing_rl
    // appears only here; the list keeps the order of the ids in the activity's @Bind array.
    target.lvList = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.order_coupon_rl, "field 'lvList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.order_times_rl, "field 'lvList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.order_parking_rl, "field 'lvList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.order_billing_rl, "field 'lvList'")
    );
  }

  /**
   * Only the fields are set to null; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.act_money = null;
    target.my_money = null;
    target.my_billing = null;
    target.my_times = null;
    target.order_desc_iv = null;
    target.parking_address = null;
    target.parking_money_night = null;
    target.order_submit = null;
    target.iv_my_money = null;
    target.my_parking = null;
    target.tv_reserve_sign = null;
    target.my_phone = null;
    target.my_coupon = null;
    target.parking_money_day = null;
    target.lvList = null;
  }
}
