/*
 * Wires the activity's views to its fields once its layout is inflated. bind looks up each
 * required view by id in the source, casts it into the matching field, and gives the submit button
 * a debounced click listener that forwards to onMyClick. unbind clears the same four fields so the
 * activity no longer holds the views.
 */
package com.solreren.didipark.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class SettingPwdActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.login.SettingPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a renamed
    // id breaks binding at runtime instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.btn_, "field 'btn_' and method 'onMyClick'");
    target.btn_ = finder.castView(view, R.id.btn_, "field 'btn_'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onMyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'et_repwd'");
    target.et_repwd = finder.castView(view, R.id.et_repwd, "field 'et_repwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.iv_main_left, "field 'iv_main_left'");
    target.iv_main_left = finder.castView(view, R.id.iv_main_left, "field 'iv_main_left'");
  }

  @Override public void unbind(T target) {
    target.btn_ = null;
    target.et_repwd = null;
    target.et_pwd = null;
    target.iv_main_left = null;
  }
}
