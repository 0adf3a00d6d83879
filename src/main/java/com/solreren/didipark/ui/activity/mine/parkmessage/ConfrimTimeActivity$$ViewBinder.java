/*
 * Binds ConfrimTimeActivity's layout views to its fields and routes clicks on both text views to
 * onMyClick. unbind clears the same fields. findRequiredView fails when an id is absent from the
 * inflated layout.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.solreren.didipark.core.lib.wheelview.WheelView;

public class ConfrimTimeActivity$$ViewBinder<T extends ConfrimTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // confrim_sub and confrim_exit share one handler, and onMyClick tells them apart by view id.
    // DebouncingOnClickListener filters rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.confrim_sub, "field 'confrim_sub' and method 'onMyClick'");
    target.confrim_sub = finder.<TextView>castView(view, R.id.confrim_sub, "field 'confrim_sub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confrim_exit, "field 'confrim_exit' and method 'onMyClick'");
    target.confrim_exit = finder.<TextView>castView(view, R.id.confrim_exit, "field 'confrim_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'");
    target.timepicker = finder.<WheelView>castView(view, R.id.timepicker, "field 'timepicker'");
  }

  /**
   * Nulls exactly the three fields that bind set, so the activity no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.confrim_sub = null;
    target.confrim_exit = null;
    target.timepicker = null;
  }
}
