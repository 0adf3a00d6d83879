/*
 * Looks up the update_pic and add_pic views of the picture row by id and stores them on a
 * ViewHolderIcon; unbind sets both back to null.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class NUserParkDetailAdapter$ViewHolderIcon$$ViewBinder<T extends NUserParkDetailAdapter.ViewHolderIcon> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_pic, "field 'update_pic'");
    // castView casts to the field's declared type, so update_pic must be a NetworkImageView in the
    // row layout.
    target.update_pic = finder.castView(view, R.id.update_pic, "field 'update_pic'");
    view = finder.findRequiredView(source, R.id.add_pic, "field 'add_pic'");
    target.add_pic = finder.castView(view, R.id.add_pic, "field 'add_pic'");
  }

  @Override public void unbind(T target) {
    target.update_pic = null;
    target.add_pic = null;
  }
}
