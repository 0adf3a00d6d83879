/*
 * Looks up each view the search screen needs by its resource id, casts it to the type of the
 * matching field on the target and stores it there. It then sends clicks on three views and item
 * taps on the list to the target's handlers. findRequiredView fails when an id is absent from the
 * source, so every listed view must exist in the layout. unbind clears the same eleven fields, and
 * the target must not use them after that.
 */
package com.solreren.didipark.ui.activity.parking;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class SearchActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.parking.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each castView takes the view just found, so a
    // lookup and its cast must stay next to each other.
    View view;
    view = finder.findRequiredView(source, R.id.history, "field 'history'");
    target.history = finder.castView(view, R.id.history, "field 'history'");
    view = finder.findRequiredView(source, R.id.search_item_address, "field 'search_item_address'");
    target.search_item_address = finder.castView(view, R.id.search_item_address, "field 'search_item_address'");
    view = finder.findRequiredView(source, R.id.search_history, "field 'search_history'");
    target.search_history = finder.castView(view, R.id.search_history, "field 'search_history'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onMyClick'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_name_desc, "field 'search_name_desc'");
    target.search_name_desc = finder.castView(view, R.id.search_name_desc, "field 'search_name_desc'");
    view = finder.findRequiredView(source, R.id.item_lv, "field 'item_lv' and method 'onMyItem'");
    target.item_lv = finder.castView(view, R.id.item_lv, "field 'item_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onMyItem(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.search_city, "field 'search_city'");
    target.search_city = finder.castView(view, R.id.search_city, "field 'search_city'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.search_park, "field 'search_park' and method 'onMyClick'");
    target.search_park = finder.castView(view, R.id.search_park, "field 'search_park'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_city, "field 'select_city' and method 'onMyClick'");
    target.select_city = finder.castView(view, R.id.select_city, "field 'select_city'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.history = null;
    target.search_item_address = null;
    target.search_history = null;
    target.btn_back = null;
    target.search_name_desc = null;
    target.item_lv = null;
    target.search_city = null;
    target.search_text = null;
    target.refresh_view = null;
    target.search_park = null;
    target.select_city = null;
  }
}
