/*
 * Binds SignActivity's six views by id from the source view and gives the draw-count label,
 * balance icon and back button one debouncing click listener each. All three call the activity's
 * onClick, which tells them apart by view id. The calendar and month label get no listener here,
 * and unbind sets all six fields to null.
 */
package com.solreren.didipark.ui.activity.luck;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.gui.KCalendar;

public class SignActivity$$ViewBinder<T extends SignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_signTimes, "field 'tv_signTimes'");
    target.tv_signTimes = finder.castView(view, R.id.tv_signTimes, "field 'tv_signTimes'");
    // The description names both the field and onClick, so a missing id reports which binding
    // failed.
    view = finder.findRequiredView(source, R.id.tv_rolltimes, "field 'tv_rolltimes' and method 'onClick'");
    target.tv_rolltimes = finder.castView(view, R.id.tv_rolltimes, "field 'tv_rolltimes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_balance, "field 'go_balance' and method 'onClick'");
    target.go_balance = finder.castView(view, R.id.go_balance, "field 'go_balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two are bound for display only; SignActivity sets the calendar's own click listener in
    // onStart.
    view = finder.findRequiredView(source, R.id.popupwindow_calendar_month, "field 'popupwindow_calendar_month'");
    target.popupwindow_calendar_month = finder.castView(view, R.id.popupwindow_calendar_month, "field 'popupwindow_calendar_month'");
    view = finder.findRequiredView(source, R.id.popupwindow_calendar, "field 'popupwindow_calendar'");
    target.popupwindow_calendar = finder.castView(view, R.id.popupwindow_calendar, "field 'popupwindow_calendar'");
  }

  /**
   * Clears the references so the finished activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.tv_signTimes = null;
    target.tv_rolltimes = null;
    target.go_balance = null;
    target.btn_back = null;
    target.popupwindow_calendar_month = null;
    target.popupwindow_calendar = null;
  }
}
