/*
 * Wires AddTimeActivity's three annotated views into its fields and routes clicks on the confirm
 * and exit views to onMyClick. bind must run after the layout is set, and unbind clears the same
 * fields again.
 */
package com.solreren.didipark.ui.activity.pay.frag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.solreren.didipark.core.lib.wheelview.WheelView;

public class AddTimeActivity$$ViewBinder<T extends AddTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description in its message if the id is absent from the
    // layout, so a renamed view fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.confrim_sub, "field 'confrim_sub' and method 'onMyClick'");
    target.confrim_sub = finder.castView(view, R.id.confrim_sub, "field 'confrim_sub'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap cannot
    // fire onMyClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'");
    target.timepicker = finder.castView(view, R.id.timepicker, "field 'timepicker'");
    view = finder.findRequiredView(source, R.id.confrim_exit, "field 'confrim_exit' and method 'onMyClick'");
    target.confrim_exit = finder.castView(view, R.id.confrim_exit, "field 'confrim_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
  }

  /**
   * Nulls only the field references; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.confrim_sub = null;
    target.timepicker = null;
    target.confrim_exit = null;
  }
}
