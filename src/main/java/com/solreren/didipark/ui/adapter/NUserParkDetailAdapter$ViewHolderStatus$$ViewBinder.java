/*
 * Fills a ViewHolderStatus's title and description fields from the same two ids the plain
 * ViewHolder binder uses, since both row kinds inflate one layout; unbind drops both references.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class NUserParkDetailAdapter$ViewHolderStatus$$ViewBinder<T extends NUserParkDetailAdapter.ViewHolderStatus> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aUser_item_title, "field 'aUser_item_title'");
    target.aUser_item_title = finder.castView(view, R.id.aUser_item_title, "field 'aUser_item_title'");
    view = finder.findRequiredView(source, R.id.aUser_item_description, "field 'aUser_item_description'");
    target.aUser_item_description = finder.castView(view, R.id.aUser_item_description, "field 'aUser_item_description'");
  }

  /**
   * After unbind the holder's fields are null, so the holder has to be bound again before any
   * further use.
   */
  @Override public void unbind(T target) {
    target.aUser_item_title = null;
    target.aUser_item_description = null;
  }
}
