/*
 * Binds the apply button and the park name text of a row into ApplyAdapter.ViewHolder, and nulls
 * both fields on unbind.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class ApplyAdapter$ViewHolder$$ViewBinder<T extends ApplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required and cast to TextView, so the row layout must hold a
    // TextView-compatible view under each id.
    view = finder.findRequiredView(source, R.id.apply_item_btn, "field 'apply_item_btn'");
    target.apply_item_btn = finder.castView(view, R.id.apply_item_btn, "field 'apply_item_btn'");
    view = finder.findRequiredView(source, R.id.apply_item_name, "field 'apply_item_name'");
    target.apply_item_name = finder.castView(view, R.id.apply_item_name, "field 'apply_item_name'");
  }

  @Override public void unbind(T target) {
    target.apply_item_btn = null;
    target.apply_item_name = null;
  }
}
