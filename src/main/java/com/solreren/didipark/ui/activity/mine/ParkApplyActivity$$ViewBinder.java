/*
 * Connects the park-application screen's views to fields of a ParkApplyActivity. It sends clicks
 * on the back image and the apply button to target.onClick. unbind sets back to null the four
 * fields that bind filled.
 */
package com.solreren.didipark.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.gui.SearchDeletableEditText;

public class ParkApplyActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.ParkApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both clickable views share one debounced listener type that calls onClick; onClick tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The search field is stored for reading its text and gets no listener.
    view = finder.findRequiredView(source, R.id.search_apply, "field 'search_apply'");
    target.search_apply = finder.castView(view, R.id.search_apply, "field 'search_apply'");
    view = finder.findRequiredView(source, R.id.apply_btn, "field 'apply_btn' and method 'onClick'");
    target.apply_btn = finder.castView(view, R.id.apply_btn, "field 'apply_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The result list gets no item listener here, so tapping a row is not routed through this
    // binder.
    view = finder.findRequiredView(source, R.id.applt_lv_result, "field 'applt_lv_result'");
    target.applt_lv_result = finder.castView(view, R.id.applt_lv_result, "field 'applt_lv_result'");
  }

  /**
   * Listeners attached in bind are left on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.search_apply = null;
    target.apply_btn = null;
    target.applt_lv_result = null;
  }
}
