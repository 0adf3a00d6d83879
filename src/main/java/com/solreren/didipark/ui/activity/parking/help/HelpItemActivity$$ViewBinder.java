/*
 * Binds the refresh layout and list of HelpItemActivity by id, then routes row clicks to
 * onMyItemClick with the clicked position. unbind sets both view fields back to null so they can
 * be bound again.
 */
package com.solreren.didipark.ui.activity.parking.help;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class HelpItemActivity$$ViewBinder<T extends HelpItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    // A missing view makes findRequiredView fail here, so activity_help_item must define both
    // R.id.refresh_view and R.id.item_lv.
    view = finder.findRequiredView(source, R.id.item_lv, "field 'item_lv' and method 'onMyItemClick'");
    target.item_lv = finder.castView(view, R.id.item_lv, "field 'item_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onMyItemClick(p2);
        }
      });
  }

  @Override public void unbind(T target) {
    target.refresh_view = null;
    target.item_lv = null;
  }
}
