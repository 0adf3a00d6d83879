/*
 * Binds a MyInfoAdapter.ViewHolder to its row view. bind looks up each of the four required ids in
 * the source view and casts the two text fields to their declared types. unbind clears the same
 * four fields.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class MyInfoAdapter$ViewHolder$$ViewBinder<T extends MyInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, so all four ids must
    // exist in the row layout.
    view = finder.findRequiredView(source, R.id.myInfo_item_description, "field 'myInfo_item_description'");
    target.myInfo_item_description = finder.castView(view, R.id.myInfo_item_description, "field 'myInfo_item_description'");
    view = finder.findRequiredView(source, R.id.line_first, "field 'line_first'");
    target.line_first = view;
    view = finder.findRequiredView(source, R.id.line_last, "field 'line_last'");
    target.line_last = view;
    view = finder.findRequiredView(source, R.id.myInfo_item_title, "field 'myInfo_item_title'");
    target.myInfo_item_title = finder.castView(view, R.id.myInfo_item_title, "field 'myInfo_item_title'");
  }

  @Override public void unbind(T target) {
    target.myInfo_item_description = null;
    target.line_first = null;
    target.line_last = null;
    target.myInfo_item_title = null;
  }
}
