/*
 * Connects OrderActivity's view fields and click handling to a view tree. bind looks up each
 * required view by id in source, casts it to the field's declared type and assigns it to target,
 * and each clickable view also gets a DebouncingOnClickListener that forwards to the single
 * target.onClick, which branches on the view id. The three row views are looked up a second time
 * at the end to fill lvList. unbind clears every field so the target no longer holds its views.
 * bind must run after the layout is set, because every lookup is required.
 */
package com.solreren.didipark.ui.activity.pay;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class OrderActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.pay.OrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method, and ButterKnife uses it in the
   * error it raises when the id is absent from source. A missing view therefore stops binding
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_money_desc, "field 'order_money_desc'");
    target.order_money_desc = finder.castView(view, R.id.order_money_desc, "field 'order_money_desc'");
    view = finder.findRequiredView(source, R.id.park_time, "field 'park_time'");
    target.park_time = finder.castView(view, R.id.park_time, "field 'park_time'");
    view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit' and method 'onClick'");
    target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
    // The debouncing listener drops repeat clicks that arrive before the previous one has cleared,
    // so a rapid double tap on submit calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_pay_desc, "field 'order_pay_desc'");
    target.order_pay_desc = finder.castView(view, R.id.order_pay_desc, "field 'order_pay_desc'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_item_alipay, "field 'pay_item_alipay' and method 'onClick'");
    target.pay_item_alipay = finder.castView(view, R.id.pay_item_alipay, "field 'pay_item_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.park_money_desc, "field 'park_money_desc'");
    target.park_money_desc = finder.castView(view, R.id.park_money_desc, "field 'park_money_desc'");
    view = finder.findRequiredView(source, R.id.pay_item_wechat, "field 'pay_item_wechat' and method 'onClick'");
    target.pay_item_wechat = finder.castView(view, R.id.pay_item_wechat, "field 'pay_item_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.current_parking, "field 'current_parking'");
    target.current_parking = finder.castView(view, R.id.current_parking, "field 'current_parking'");
    view = finder.findRequiredView(source, R.id.pay_item_cash, "field 'pay_item_cash' and method 'onClick'");
    target.pay_item_cash = finder.castView(view, R.id.pay_item_cash, "field 'pay_item_cash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // These three rows have no field of their own; they get click forwarding here and are stored
    // only through lvList below.
    view = finder.findRequiredView(source, R.id.order_title_lv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_time_lv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_coupon_lv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The list order is title, time, coupon. OrderActivity.show uses index 1 as the popup anchor
    // and index 2 for the screen position, so reordering these ids moves the popup.
    target.lvList = ButterKnife.Finder.listOf(
        finder.<RelativeLayout>findRequiredView(source, R.id.order_title_lv, "field 'lvList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.order_time_lv, "field 'lvList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.order_coupon_lv, "field 'lvList'"));
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views and still
   * reference target.
   */
  @Override public void unbind(T target) {
    target.order_money_desc = null;
    target.park_time = null;
    target.order_submit = null;
    target.order_pay_desc = null;
    target.btn_back = null;
    target.pay_item_alipay = null;
    target.park_money_desc = null;
    target.pay_item_wechat = null;
    target.current_parking = null;
    target.pay_item_cash = null;
    target.lvList = null;
  }
}
