/*
 * Looks up each annotated view of CreateOrderFragment in the inflated layout, casts it into the
 * matching field, and hooks click listeners that all forward to the one onClick method. Three row
 * layouts get only a listener, and four rows are also collected into lvList. Each lookup is
 * required, so a missing id fails during bind. unbind releases every field that bind set.
 */
package com.solreren.didipark.ui.activity.pay.frag;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.android.volley.toolbox.NetworkImageView;

public class CreateOrderFragment$$ViewBinder<T extends CreateOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_coupon, "field 'my_coupon'");
    target.my_coupon = finder.castView(view, R.id.my_coupon, "field 'my_coupon'");
    view = finder.findRequiredView(source, R.id.parking_money_night, "field 'parking_money_night'");
    target.parking_money_night = finder.castView(view, R.id.parking_money_night, "field 'parking_money_night'");
    // order_submit is both a field and a click source, so one lookup serves both roles.
    view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit' and method 'onClick'");
    target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_parking, "field 'my_parking'");
    target.my_parking = finder.castView(view, R.id.my_parking, "field 'my_parking'");
    view = finder.findRequiredView(source, R.id.my_money, "field 'my_money'");
    target.my_money = finder.castView(view, R.id.my_money, "field 'my_money'");
    view = finder.findRequiredView(source, R.id.my_times, "field 'my_times'");
    target.my_times = finder.castView(view, R.id.my_times, "field 'my_times'");
    view = finder.findRequiredView(source, R.id.iv_charge, "field 'iv_charge'");
    target.iv_charge = finder.castView(view, R.id.iv_charge, "field 'iv_charge'");
    view = finder.findRequiredView(source, R.id.order_desc_iv, "field 'order_desc_iv'");
    target.order_desc_iv = finder.castView(view, R.id.order_desc_iv, "field 'order_desc_iv'");
    view = finder.findRequiredView(source, R.id.parking_money_day, "field 'parking_money_day'");
    target.parking_money_day = finder.castView(view, R.id.parking_money_day, "field 'parking_money_day'");
    view = finder.findRequiredView(source, R.id.my_billing, "field 'my_billing'");
    target.my_billing = finder.castView(view, R.id.my_billing, "field 'my_billing'");
    view = finder.findRequiredView(source, R.id.parking_address, "field 'parking_address'");
    target.parking_address = finder.castView(view, R.id.parking_address, "field 'parking_address'");
    view = finder.findRequiredView(source, R.id.act_money, "field 'act_money'");
    target.act_money = finder.castView(view, R.id.act_money, "field 'act_money'");
    // The three tappable rows carry no field of their own. Their click handling depends only on
    // the view id that onClick switches on.
    view = finder.findRequiredView(source, R.id.order_coupon_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_times_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_parking_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Builds the list from four rows, one of which (order_billing_rl) has no click listener here.
    // It is looked up a second time rather than reusing the earlier views.
    target.lvList = ButterKnife.Finder.listOf(
        finder.<RelativeLayout>findRequiredView(source, R.id.order_coupon_rl, "field 'lvList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.order_times_rl, "field 'lvList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.order_parking_rl, "field 'lvList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.order_billing_rl, "field 'lvList'"));
  }

  /**
   * Clears the same thirteen references bind assigned, lvList included, so the fragment holds no
   * views after its view is gone.
   */
  @Override public void unbind(T target) {
    target.my_coupon = null;
    target.parking_money_night = null;
    target.order_submit = null;
    target.my_parking = null;
    target.my_money = null;
    target.my_times = null;
    target.iv_charge = null;
    target.order_desc_iv = null;
    target.parking_money_day = null;
    target.my_billing = null;
    target.parking_address = null;
    target.act_money = null;
    target.lvList = null;
  }
}
