/*
 * Resolves the six views of a ParkingMessageAdapter row by id and stores each on its holder: five
 * TextViews and order_type_reserve as an ImageView. unbind nulls all six, so the holder stops
 * referencing the row's views.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class ParkingMessageAdapter$ViewHolder$$ViewBinder<T extends ParkingMessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run one after another; the first missing id throws, and the fields after it are left
    // unset.
    view = finder.findRequiredView(source, R.id.order_date_desc, "field 'order_date_desc'");
    target.order_date_desc = finder.castView(view, R.id.order_date_desc, "field 'order_date_desc'");
    view = finder.findRequiredView(source, R.id.order_parking_desc, "field 'order_parking_desc'");
    target.order_parking_desc = finder.castView(view, R.id.order_parking_desc, "field 'order_parking_desc'");
    view = finder.findRequiredView(source, R.id.order_billing_desc, "field 'order_billing_desc'");
    target.order_billing_desc = finder.castView(view, R.id.order_billing_desc, "field 'order_billing_desc'");
    view = finder.findRequiredView(source, R.id.act_money, "field 'act_money'");
    // castView checks the found view against the field's declared type, so act_money must be a
    // TextView and order_type_reserve an ImageView in the row layout.
    target.act_money = finder.castView(view, R.id.act_money, "field 'act_money'");
    view = finder.findRequiredView(source, R.id.order_type_pay_tv, "field 'order_type_pay_tv'");
    target.order_type_pay_tv = finder.castView(view, R.id.order_type_pay_tv, "field 'order_type_pay_tv'");
    view = finder.findRequiredView(source, R.id.order_type_reserve, "field 'order_type_reserve'");
    target.order_type_reserve = finder.castView(view, R.id.order_type_reserve, "field 'order_type_reserve'");
  }

  /**
   * Only the holder's references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.order_date_desc = null;
    target.order_parking_desc = null;
    target.order_billing_desc = null;
    target.act_money = null;
    target.order_type_pay_tv = null;
    target.order_type_reserve = null;
  }
}
