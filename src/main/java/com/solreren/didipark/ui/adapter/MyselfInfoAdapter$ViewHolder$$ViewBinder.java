package com.solreren.didipark.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

/**
 * Sets the icon and title fields of a message row. Both ids are required in the layout and must be
 * of the fields' types.
 */
public class MyselfInfoAdapter$ViewHolder$$ViewBinder<T extends MyselfInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parkinfo_icon, "field 'parkinfo_icon'");
    target.parkinfo_icon = finder.castView(view, R.id.parkinfo_icon, "field 'parkinfo_icon'");
    view = finder.findRequiredView(source, R.id.parkinfo_title, "field 'parkinfo_title'");
    target.parkinfo_title = finder.castView(view, R.id.parkinfo_title, "field 'parkinfo_title'");
  }

  /**
   * Clears the two fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.parkinfo_icon = null;
    target.parkinfo_title = null;
  }
}
