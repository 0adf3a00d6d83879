/*
 * Fills the three fields of an AParkByUserAdapter.ViewHolder from an inflated text row, and clears
 * them again on unbind; bind runs when the holder's constructor calls ButterKnife.bind.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class AParkByUserAdapter$ViewHolder$$ViewBinder<T extends AParkByUserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout lacking one of these ids makes bind fail with a
    // message naming the field; castView then converts the found view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.aUser_item_title, "field 'aUser_item_title'");
    target.aUser_item_title = finder.castView(view, R.id.aUser_item_title, "field 'aUser_item_title'");
    view = finder.findRequiredView(source, R.id.aUser_item_star, "field 'aUser_item_star'");
    target.aUser_item_star = finder.castView(view, R.id.aUser_item_star, "field 'aUser_item_star'");
    view = finder.findRequiredView(source, R.id.aUser_item_description, "field 'aUser_item_description'");
    target.aUser_item_description = finder.castView(view, R.id.aUser_item_description, "field 'aUser_item_description'");
  }

  @Override public void unbind(T target) {
    target.aUser_item_title = null;
    target.aUser_item_star = null;
    target.aUser_item_description = null;
  }
}
