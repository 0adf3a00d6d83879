/*
 * Connects the pay-by-parking screen's views to its fields and listeners when bind runs, and drops
 * those references when unbind runs. For each view id, bind finds the view in source through the
 * finder and casts it into the matching field of target. It also attaches the back button's click
 * handler and the list's item-click handler, which call back into the activity.
 */
package com.solreren.didipark.ui.activity.pay;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;
import com.solreren.didipark.ui.gui.SearchDeletableEditText;

@SuppressWarnings("ALL")
public class PaybyParkingActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.pay.PaybyParkingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must contain all six ids, because findRequiredView fails with the given description
   * when a view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'goback'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    // ButterKnife's debouncing listener ignores a repeat click that arrives right after a handled
    // one, so goback runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_lv, "field 'item_lv' and method 'onItem'");
    target.item_lv = finder.castView(view, R.id.item_lv, "field 'item_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on, and onItem uses it as an index into the activity's list.
        target.onItem(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.search_park, "field 'search_park'");
    target.search_park = finder.castView(view, R.id.search_park, "field 'search_park'");
    view = finder.findRequiredView(source, R.id.current_lication, "field 'current_lication'");
    target.current_lication = finder.castView(view, R.id.current_lication, "field 'current_lication'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btn_back = null;
    target.item_lv = null;
    target.search_text = null;
    target.refresh_view = null;
    target.search_park = null;
    target.current_lication = null;
  }
}
