/*
 * Wires CitySelectActivity's annotated fields and handlers to views in its layout. bind looks up
 * each required id, casts the view into the target's field, and attaches listeners. The back
 * icon's clicks go through a debouncing listener to target.onClick. List row taps pass only the
 * position to target.onMyItemClick. unbind clears the five view fields.
 */
package com.solreren.didipark.ui.activity.parking;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.gui.Sidebar;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field if the id is missing from the
    // layout, so a layout change surfaces at bind time.
    view = finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.sidebar = finder.castView(view, R.id.sidebar, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.tv_locCity, "field 'tv_locCity'");
    target.tv_locCity = finder.castView(view, R.id.tv_locCity, "field 'tv_locCity'");
    view = finder.findRequiredView(source, R.id.se_search_city, "field 'se_search_city'");
    target.se_search_city = finder.castView(view, R.id.se_search_city, "field 'se_search_city'");
    // The same view lookup serves both the field and the click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.iv_main_left, "field 'iv_main_left' and method 'onClick'");
    target.iv_main_left = finder.castView(view, R.id.iv_main_left, "field 'iv_main_left'");
    // DebouncingOnClickListener drops clicks that arrive right after one already being handled, so
    // a double tap cannot finish the screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Only the position argument is forwarded. Footer rows count as positions too, which
    // onMyItemClick has to handle.
    view = finder.findRequiredView(source, R.id.lv_city, "field 'lv_city' and method 'onMyItemClick'");
    target.lv_city = finder.castView(view, R.id.lv_city, "field 'lv_city'");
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

  /**
   * Only the fields are nulled. Listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.sidebar = null;
    target.tv_locCity = null;
    target.se_search_city = null;
    target.iv_main_left = null;
    target.lv_city = null;
  }
}
