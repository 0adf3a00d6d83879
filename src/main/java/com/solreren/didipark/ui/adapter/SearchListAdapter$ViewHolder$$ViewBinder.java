/*
 * Binds the four text views of a search-result row to a SearchListAdapter holder by their ids, and
 * clears the same four on unbind.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class SearchListAdapter$ViewHolder$$ViewBinder<T extends SearchListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws when its id is missing from the row, with the quoted field name
    // in the message, so all four ids must be in the inflated layout.
    view = finder.findRequiredView(source, R.id.search_item_kilometre, "field 'search_item_kilometre'");
    target.search_item_kilometre = finder.castView(view, R.id.search_item_kilometre, "field 'search_item_kilometre'");
    view = finder.findRequiredView(source, R.id.search_item_num, "field 'search_item_num'");
    target.search_item_num = finder.castView(view, R.id.search_item_num, "field 'search_item_num'");
    view = finder.findRequiredView(source, R.id.search_item_name, "field 'search_item_name'");
    target.search_item_name = finder.castView(view, R.id.search_item_name, "field 'search_item_name'");
    view = finder.findRequiredView(source, R.id.search_item_address, "field 'search_item_address'");
    target.search_item_address = finder.castView(view, R.id.search_item_address, "field 'search_item_address'");
  }

  /**
   * Only the holder's references are nulled; the row's views are left untouched.
   */
  @Override public void unbind(T target) {
    target.search_item_kilometre = null;
    target.search_item_num = null;
    target.search_item_name = null;
    target.search_item_address = null;
  }
}
