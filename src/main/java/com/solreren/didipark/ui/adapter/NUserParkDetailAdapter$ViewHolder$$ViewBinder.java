/*
 * Binds a NUserParkDetailAdapter.ViewHolder's title and description text fields to the views with
 * those ids in the row, and clears both again on unbind.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class NUserParkDetailAdapter$ViewHolder$$ViewBinder<T extends NUserParkDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, naming the quoted field in
    // its message, so a row layout missing either id fails at bind time.
    view = finder.findRequiredView(source, R.id.aUser_item_description, "field 'aUser_item_description'");
    target.aUser_item_description = finder.castView(view, R.id.aUser_item_description, "field 'aUser_item_description'");
    view = finder.findRequiredView(source, R.id.aUser_item_title, "field 'aUser_item_title'");
    target.aUser_item_title = finder.castView(view, R.id.aUser_item_title, "field 'aUser_item_title'");
  }

  @Override public void unbind(T target) {
    target.aUser_item_description = null;
    target.aUser_item_title = null;
  }
}
