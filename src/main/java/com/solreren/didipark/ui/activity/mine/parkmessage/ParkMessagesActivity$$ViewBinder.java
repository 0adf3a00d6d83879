/*
 * Binds the refresh layout, the empty-data image and the order list of ParkMessagesActivity to its
 * fields. Item clicks on the list are forwarded to onMyItemClick.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.gui.PullToRefreshLayout;
import com.solreren.didipark.ui.gui.PullableListView;

public class ParkMessagesActivity$$ViewBinder<T extends ParkMessagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.<PullToRefreshLayout>castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.null_data, "field 'null_data'");
    target.null_data = finder.<ImageView>castView(view, R.id.null_data, "field 'null_data'");
    // The cast to AdapterView works because PullableListView is a list view. That allows an item
    // listener in place of a click listener.
    view = finder.findRequiredView(source, R.id.item_lv, "field 'item_lv' and method 'onMyItemClick'");
    target.item_lv = finder.<PullableListView>castView(view, R.id.item_lv, "field 'item_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is forwarded. The activity uses it as an index into its order list.
        target.onMyItemClick(p2);
      }
    });
  }

  /**
   * Clears the three fields. The item listener stays on the list.
   */
  @Override public void unbind(T target) {
    target.refresh_view = null;
    target.null_data = null;
    target.item_lv = null;
  }
}
