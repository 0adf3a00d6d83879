/*
 * Connects the layout's views to ParkingDetailsActivity. bind finds each id in the source, casts
 * the view to the field's declared type and stores it in the target. It also attaches click
 * listeners that forward to the activity's single onClick. unbind later clears the same thirteen
 * fields, so the activity can tell that its screen is closed by finding a field null. Every lookup
 * is required, so bind can only run once the layout is in place.
 */
package com.solreren.didipark.ui.activity.parking;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class ParkingDetailsActivity$$ViewBinder<T extends ParkingDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A layout missing any of these ids makes binding fail, and the quoted description names the
   * field or method involved. Each cast takes its type from the field being assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parking_lot_total, "field 'parking_lot_total'");
    target.parking_lot_total = finder.castView(view, R.id.parking_lot_total, "field 'parking_lot_total'");
    view = finder.findRequiredView(source, R.id.parking_money_day, "field 'parking_money_day'");
    target.parking_money_day = finder.castView(view, R.id.parking_money_day, "field 'parking_money_day'");
    view = finder.findRequiredView(source, R.id.parking_lot_address, "field 'parking_lot_address'");
    target.parking_lot_address = finder.castView(view, R.id.parking_lot_address, "field 'parking_lot_address'");
    view = finder.findRequiredView(source, R.id.parking_lot_memo, "field 'parking_lot_memo'");
    target.parking_lot_memo = finder.castView(view, R.id.parking_lot_memo, "field 'parking_lot_memo'");
    view = finder.findRequiredView(source, R.id.parking_card, "field 'parking_card'");
    target.parking_card = finder.castView(view, R.id.parking_card, "field 'parking_card'");
    view = finder.findRequiredView(source, R.id.parking_rese, "field 'parking_rese' and method 'onClick'");
    target.parking_rese = finder.castView(view, R.id.parking_rese, "field 'parking_rese'");
    // The listener debounces taps, so a quick double tap on the reserve label reaches onClick
    // once. onClick tells the click sources apart by view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_money_night, "field 'parking_money_night'");
    target.parking_money_night = finder.castView(view, R.id.parking_money_night, "field 'parking_money_night'");
    view = finder.findRequiredView(source, R.id.parking_lot_surplus, "field 'parking_lot_surplus'");
    target.parking_lot_surplus = finder.castView(view, R.id.parking_lot_surplus, "field 'parking_lot_surplus'");
    view = finder.findRequiredView(source, R.id.tv_main_right, "field 'tv_main_right' and method 'onClick'");
    target.tv_main_right = finder.castView(view, R.id.tv_main_right, "field 'tv_main_right'");
    // The correction label at the right of the top bar forwards its taps the same way.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parking_info, "field 'parking_info'");
    target.parking_info = finder.castView(view, R.id.parking_info, "field 'parking_info'");
    view = finder.findRequiredView(source, R.id.parking_lot_type, "field 'parking_lot_type'");
    target.parking_lot_type = finder.castView(view, R.id.parking_lot_type, "field 'parking_lot_type'");
    // The navigation button and the photo below follow the same pattern, so five click sources
    // share one handler.
    view = finder.findRequiredView(source, R.id.btn_nav, "field 'btn_nav' and method 'onClick'");
    target.btn_nav = finder.castView(view, R.id.btn_nav, "field 'btn_nav'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onClick'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back button gets a listener but no field. It is looked up only for its click, and unbind
    // does not clear it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled, and the listeners stay on the views. Afterwards the activity's
   * fields read null, which the detail request callback checks before it touches any view.
   */
  @Override public void unbind(T target) {
    target.parking_lot_total = null;
    target.parking_money_day = null;
    target.parking_lot_address = null;
    target.parking_lot_memo = null;
    target.parking_card = null;
    target.parking_rese = null;
    target.parking_money_night = null;
    target.parking_lot_surplus = null;
    target.tv_main_right = null;
    target.parking_info = null;
    target.parking_lot_type = null;
    target.btn_nav = null;
    target.iv_photo = null;
  }
}
