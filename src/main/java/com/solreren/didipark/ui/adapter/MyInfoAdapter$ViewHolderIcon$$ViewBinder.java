/*
 * Fills the single icon field of MyInfoAdapter.ViewHolderIcon from the required myInfo_item_icon
 * view, cast to the field's type, and nulls it again on unbind.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class MyInfoAdapter$ViewHolderIcon$$ViewBinder<T extends MyInfoAdapter.ViewHolderIcon> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myInfo_item_icon, "field 'myInfo_item_icon'");
    target.myInfo_item_icon = finder.castView(view, R.id.myInfo_item_icon, "field 'myInfo_item_icon'");
  }

  @Override public void unbind(T target) {
    target.myInfo_item_icon = null;
  }
}
