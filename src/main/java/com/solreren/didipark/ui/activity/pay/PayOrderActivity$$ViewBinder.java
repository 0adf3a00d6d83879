/*
 * Connects PayOrderActivity's annotated fields and click handler to views in the inflated layout.
 * bind looks up each required view by id from source, casts it to the field's declared type and
 * stores it on target. Five views (the back arrow, the submit button and the three payment rows)
 * get a debounced listener that forwards every click to the one target.onClick, which then
 * switches on the view id. The three payment rows are also gathered into reList. unbind clears
 * every field that bind stored.
 */
package com.solreren.didipark.ui.activity.pay;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

/**
 * T is the activity type, so fields are written on it directly; they must be at least
 * package-visible because this class in the same package assigns them.
 */
public class PayOrderActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.pay.PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing view fails during
    // bind rather than as a later NullPointerException; the description string only appears in
    // that error message.
    view = finder.findRequiredView(source, R.id.my_phone, "field 'my_phone'");
    target.my_phone = finder.castView(view, R.id.my_phone, "field 'my_phone'");
    view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit' and method 'onClick'");
    target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
    // DebouncingOnClickListener drops a tap that arrives before the previous click has been
    // handled, so a quick double tap on submit reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_billing, "field 'my_billing'");
    target.my_billing = finder.castView(view, R.id.my_billing, "field 'my_billing'");
    view = finder.findRequiredView(source, R.id.order_park_money_tv, "field 'order_park_money_tv'");
    target.order_park_money_tv = finder.castView(view, R.id.order_park_money_tv, "field 'order_park_money_tv'");
    view = finder.findRequiredView(source, R.id.order_desc_iv, "field 'order_desc_iv'");
    target.order_desc_iv = finder.castView(view, R.id.order_desc_iv, "field 'order_desc_iv'");
    view = finder.findRequiredView(source, R.id.order_park_coupon_tv, "field 'order_park_coupon_tv'");
    target.order_park_coupon_tv = finder.castView(view, R.id.order_park_coupon_tv, "field 'order_park_coupon_tv'");
    view = finder.findRequiredView(source, R.id.my_parking, "field 'my_parking'");
    target.my_parking = finder.castView(view, R.id.my_parking, "field 'my_parking'");
    view = finder.findRequiredView(source, R.id.order_park_time_tv, "field 'order_park_time_tv'");
    target.order_park_time_tv = finder.castView(view, R.id.order_park_time_tv, "field 'order_park_time_tv'");
    view = finder.findRequiredView(source, R.id.act_money, "field 'act_money'");
    target.act_money = finder.castView(view, R.id.act_money, "field 'act_money'");
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_item_cash, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_item_alipay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pay_item_own, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The order cash, own, alipay fixes list indices 0, 1, 2, which are the values onClick stores
    // as position and the indices changeState walks; reordering these lines would put the check
    // mark on the wrong row.
    target.reList = ButterKnife.Finder.listOf(
      finder.<RelativeLayout>findRequiredView(source, R.id.pay_item_cash, "field 'reList'"), 
      finder.<RelativeLayout>findRequiredView(source, R.id.pay_item_own, "field 'reList'"), 
      finder.<RelativeLayout>findRequiredView(source, R.id.pay_item_alipay, "field 'reList'"));
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.my_phone = null;
    target.order_submit = null;
    target.my_billing = null;
    target.order_park_money_tv = null;
    target.order_desc_iv = null;
    target.order_park_coupon_tv = null;
    target.my_parking = null;
    target.order_park_time_tv = null;
    target.act_money = null;
    target.reList = null;
  }
}
