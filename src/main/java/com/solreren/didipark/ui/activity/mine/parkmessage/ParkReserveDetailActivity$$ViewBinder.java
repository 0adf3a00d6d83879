/*
 * Fills the activity's view fields from its layout and wires up its click handling. bind looks up
 * each view by resource id, casts it to the field's type and stores it on the target. Three views
 * get click listeners that all call the target's single onclick, which tells them apart by view
 * id: the submit button, the add-time row and the back icon. Two image groups are gathered into
 * ordered lists. unbind clears every field that bind set, so it is meant to run after bind.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

/**
 * The type parameter lets this binder serve ParkReserveDetailActivity and any subclass of it with
 * the same code.
 */
public class ParkReserveDetailActivity$$ViewBinder<T extends ParkReserveDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are looked up in, and finder decides how that lookup works.
   * Every lookup here is required, so a layout without one of these ids makes bind fail with an
   * error carrying the field description, instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_park_time_tv, "field 'order_park_time_tv'");
    target.order_park_time_tv = finder.castView(view, R.id.order_park_time_tv, "field 'order_park_time_tv'");
    // This view is both stored in a field and given a click listener, so the one lookup serves two
    // bindings.
    view = finder.findRequiredView(source, R.id._submit, "field '_submit' and method 'onclick'");
    target._submit = finder.castView(view, R.id._submit, "field '_submit'");
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // being dispatched, so a quick double tap does not run onclick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {

        target.onclick(p0);      }
    });
    view = finder.findRequiredView(source, R.id.order_add_sign_tv, "field 'order_add_sign_tv'");
    target.order_add_sign_tv = finder.castView(view, R.id.order_add_sign_tv, "field 'order_add_sign_tv'");
    view = finder.findRequiredView(source, R.id.order_park_money_tv, "field 'order_park_money_tv'");
    target.order_park_money_tv = finder.castView(view, R.id.order_park_money_tv, "field 'order_park_money_tv'");
    view = finder.findRequiredView(source, R.id.order_park_coupon_tv, "field 'order_park_coupon_tv'");
    target.order_park_coupon_tv = finder.castView(view, R.id.order_park_coupon_tv, "field 'order_park_coupon_tv'");
    view = finder.findRequiredView(source, R.id.order_addtime_rl, "field 'order_addtime_rl'");
    target.order_addtime_rl = finder.castView(view, R.id.order_addtime_rl, "field 'order_addtime_rl'");
    view = finder.findRequiredView(source, R.id.order_state_tv, "field 'order_state_tv'");
    target.order_state_tv = finder.castView(view, R.id.order_state_tv, "field 'order_state_tv'");
    view = finder.findRequiredView(source, R.id.order_addtime, "field 'order_addtime' and method 'onclick'");
    target.order_addtime = finder.castView(view, R.id.order_addtime, "field 'order_addtime'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {

        target.onclick(p0);      }
    });
    view = finder.findRequiredView(source, R.id.my_phone, "field 'my_phone'");
    target.my_phone = finder.castView(view, R.id.my_phone, "field 'my_phone'");
    view = finder.findRequiredView(source, R.id.my_billing, "field 'my_billing'");
    target.my_billing = finder.castView(view, R.id.my_billing, "field 'my_billing'");
    view = finder.findRequiredView(source, R.id.park_time, "field 'park_time'");
    target.park_time = finder.castView(view, R.id.park_time, "field 'park_time'");
    view = finder.findRequiredView(source, R.id.rl_order_clock, "field 'rl_order_clock'");
    target.rl_order_clock = finder.castView(view, R.id.rl_order_clock, "field 'rl_order_clock'");
    view = finder.findRequiredView(source, R.id.order_desc_iv, "field 'order_desc_iv'");
    target.order_desc_iv = finder.castView(view, R.id.order_desc_iv, "field 'order_desc_iv'");
    view = finder.findRequiredView(source, R.id.my_parking, "field 'my_parking'");
    target.my_parking = finder.castView(view, R.id.my_parking, "field 'my_parking'");
    // The back icon has no field of its own. It is looked up only to attach the listener, and the
    // variable is reused right after.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onclick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0) {

        target.onclick(p0);      }
    });
    // List order follows the id order, and the activity reads these by position. Index 0 is
    // order_submit_line_, 1 is order_manager_line_ and 2 is order_addtime_line, so reordering the
    // ids changes which line each index colours.
    target.ivlineList = ButterKnife.Finder.listOf(
        finder.<android.widget.ImageView>findRequiredView(source, R.id.order_submit_line_, "field 'ivlineList'")
          , finder.<android.widget.ImageView>findRequiredView(source, R.id.order_manager_line_, "field 'ivlineList'")
          , finder.<android.widget.ImageView>findRequiredView(source, R.id.order_addtime_line, "field 'ivlineList'")
        );
    // The same positional rule holds here: 0 is order_submit, 1 is order_manager and 2 is
    // order_state.
    target.ivList = ButterKnife.Finder.listOf(
        finder.<android.widget.ImageView>findRequiredView(source, R.id.order_submit, "field 'ivList'")
          , finder.<android.widget.ImageView>findRequiredView(source, R.id.order_manager, "field 'ivList'")
          , finder.<android.widget.ImageView>findRequiredView(source, R.id.order_state, "field 'ivList'")
        );
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.order_park_time_tv = null;
    target._submit = null;
    target.order_add_sign_tv = null;
    target.order_park_money_tv = null;
    target.order_park_coupon_tv = null;
    target.order_addtime_rl = null;
    target.order_state_tv = null;
    target.order_addtime = null;
    target.my_phone = null;
    target.my_billing = null;
    target.park_time = null;
    target.rl_order_clock = null;
    target.order_desc_iv = null;
    target.my_parking = null;
    target.ivlineList = null;
    target.ivList = null;
  }
}
