/*
 * Wires OtherDetailsActivity's seven annotated view fields to its layout. bind finds each required
 * id and casts the view into the matching field, in field order. No listeners are attached here.
 * unbind sets each field to null, which the activity's reply callback relies on to tell that the
 * screen has closed.
 */
package com.solreren.didipark.ui.activity.parking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;
import com.android.volley.toolbox.NetworkImageView;

public class OtherDetailsActivity$$ViewBinder<T extends OtherDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when an id is missing. A layout edit that drops
    // any of these views therefore fails at bind, not at first use.
    view = finder.findRequiredView(source, R.id.parking_address, "field 'parking_address'");
    target.parking_address = finder.castView(view, R.id.parking_address, "field 'parking_address'");
    view = finder.findRequiredView(source, R.id.parking_phone, "field 'parking_phone'");
    target.parking_phone = finder.castView(view, R.id.parking_phone, "field 'parking_phone'");
    view = finder.findRequiredView(source, R.id.parking_card, "field 'parking_card'");
    target.parking_card = finder.castView(view, R.id.parking_card, "field 'parking_card'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    // castView fails if the view's class does not fit the field's type, e.g. a plain ImageView
    // where NetworkImageView is declared.
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.tv_main_title, "field 'tv_main_title'");
    target.tv_main_title = finder.castView(view, R.id.tv_main_title, "field 'tv_main_title'");
    view = finder.findRequiredView(source, R.id.parking_call, "field 'parking_call'");
    target.parking_call = finder.castView(view, R.id.parking_call, "field 'parking_call'");
    view = finder.findRequiredView(source, R.id.parking_info, "field 'parking_info'");
    target.parking_info = finder.castView(view, R.id.parking_info, "field 'parking_info'");
  }

  /**
   * After this, code in the activity that still runs, such as a late network reply, must check the
   * fields for null before using them.
   */
  @Override public void unbind(T target) {
    target.parking_address = null;
    target.parking_phone = null;
    target.parking_card = null;
    target.iv_photo = null;
    target.tv_main_title = null;
    target.parking_call = null;
    target.parking_info = null;
  }
}
