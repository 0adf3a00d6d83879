/*
 * Binds ParkMessageDetailActivity's picture, submit button, QR image and three text views to its
 * fields. Clicks on the submit button and the left top-bar icon are routed to onclick.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.android.volley.toolbox.NetworkImageView;

public class ParkMessageDetailActivity$$ViewBinder<T extends ParkMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.park_pic_bv, "field 'park_pic_bv'");
    target.park_pic_bv = finder.<NetworkImageView>castView(view, R.id.park_pic_bv, "field 'park_pic_bv'");
    // Field names like '_submit' are used only in the error text when the id is missing.
    view = finder.findRequiredView(source, R.id._submit, "field '_submit' and method 'onclick'");
    target._submit = finder.<Button>castView(view, R.id._submit, "field '_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.park_pay_orcode, "field 'park_pay_orcode'");
    target.park_pay_orcode = finder.<ImageView>castView(view, R.id.park_pay_orcode, "field 'park_pay_orcode'");
    // iv_main_left is bound to the click method only, and no field keeps it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The list order park_title, park_date, park_state is the order the activity reads as tvList
    // indices 0, 1 and 2.
    target.tvList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.park_title, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_date, "field 'tvList'"), 
        finder.<TextView>findRequiredView(source, R.id.park_state, "field 'tvList'"));
  }

  /**
   * Clears every field that bind set. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.park_pic_bv = null;
    target._submit = null;
    target.park_pay_orcode = null;
    target.tvList = null;
  }
}
