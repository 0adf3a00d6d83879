/*
 * Fills SearchParkActivity's six view fields from the layout given as source, failing with the
 * quoted field name if an id is missing, and clears them again in unbind. None of these views gets
 * a click listener here.
 */
package com.solreren.didipark.ui.activity.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class SearchParkActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.pay.SearchParkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must succeed and each cast must match the field's declared type, or binding
    // stops with that field's description.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.item_lv, "field 'item_lv'");
    target.item_lv = finder.castView(view, R.id.item_lv, "field 'item_lv'");
    view = finder.findRequiredView(source, R.id.searchpark_btn_voice, "field 'searchpark_btn_voice'");
    target.searchpark_btn_voice = finder.castView(view, R.id.searchpark_btn_voice, "field 'searchpark_btn_voice'");
    view = finder.findRequiredView(source, R.id.search_park, "field 'search_park'");
    target.search_park = finder.castView(view, R.id.search_park, "field 'search_park'");
  }

  /**
   * Sets to null exactly the fields bind assigned, so the activity stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.refresh_view = null;
    target.search_text = null;
    target.btn_back = null;
    target.item_lv = null;
    target.searchpark_btn_voice = null;
    target.search_park = null;
  }
}
