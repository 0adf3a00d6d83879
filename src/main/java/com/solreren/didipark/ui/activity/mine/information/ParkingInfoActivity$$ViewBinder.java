/*
 * Binds ParkingInfoActivity's pull-to-refresh container and its list view, and sends list item
 * taps to onListView with the tapped position. unbind clears both fields.
 */
package com.solreren.didipark.ui.activity.mine.information;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class ParkingInfoActivity$$ViewBinder<T extends ParkingInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.item_lv, "field 'item_lv' and method 'onListView'");
    target.item_lv = finder.castView(view, R.id.item_lv, "field 'item_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position (p2) is passed on; onListView uses it as an index into its own backing
        // list.
        target.onListView(p2);
      }
    });
  }

  @Override public void unbind(T target) {
    target.refresh_view = null;
    target.item_lv = null;
  }
}
