/*
 * Binds the icon row's two picture views, the local add_pic image and the network-loading
 * update_pic, into an AParkByUserAdapter.ViewHolderIcon, and nulls both on unbind.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;
import com.android.volley.toolbox.NetworkImageView;

public class AParkByUserAdapter$ViewHolderIcon$$ViewBinder<T extends AParkByUserAdapter.ViewHolderIcon> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_pic, "field 'add_pic'");
    target.add_pic = finder.castView(view, R.id.add_pic, "field 'add_pic'");
    // update_pic is cast to a NetworkImageView, so the layout must use that widget type under this
    // id.
    view = finder.findRequiredView(source, R.id.update_pic, "field 'update_pic'");
    target.update_pic = finder.castView(view, R.id.update_pic, "field 'update_pic'");
  }

  @Override public void unbind(T target) {
    target.add_pic = null;
    target.update_pic = null;
  }
}
