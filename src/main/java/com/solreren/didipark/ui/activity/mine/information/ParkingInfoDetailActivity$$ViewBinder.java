/*
 * Binds ParkingInfoDetailActivity's content and title text views by id, failing with the field
 * description if the layout lacks either one. unbind clears both fields.
 */
package com.solreren.didipark.ui.activity.mine.information;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class ParkingInfoDetailActivity$$ViewBinder<T extends ParkingInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.parkinfo_detail_content, "field 'parkinfo_detail_content'");
    target.parkinfo_detail_content = finder.castView(view, R.id.parkinfo_detail_content, "field 'parkinfo_detail_content'");
    view = finder.findRequiredView(source, R.id.parkinfo_detail_title, "field 'parkinfo_detail_title'");
    target.parkinfo_detail_title = finder.castView(view, R.id.parkinfo_detail_title, "field 'parkinfo_detail_title'");
  }

  @Override public void unbind(T target) {
    target.parkinfo_detail_content = null;
    target.parkinfo_detail_title = null;
  }
}
