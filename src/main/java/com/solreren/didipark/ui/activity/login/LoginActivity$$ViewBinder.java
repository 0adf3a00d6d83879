/*
 * Connects LoginActivity's @Bind fields and listener methods to the views in its layout. bind
 * looks up each view by id with findRequiredView, which fails and includes the given description
 * text in its error if a view is missing. It then casts each view into the matching target field
 * and attaches listeners that forward to the target. unbind clears the same fields, so the
 * activity stops holding its views after it is unbound.
 */
package com.solreren.didipark.ui.activity.login;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.referCode, "field 'referCode'");
    target.referCode = finder.castView(view, R.id.referCode, "field 'referCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    // The description names both the field and the method, so an error message shows both bindings
    // that rely on this id.
    view = finder.findRequiredView(source, R.id.login_agreement, "field 'login_agreement' and method 'onCheckedChanged'");
    target.login_agreement = finder.castView(view, R.id.login_agreement, "field 'login_agreement'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.login_btnLogin, "field 'login_btnLogin' and method 'onClick'");
    target.login_btnLogin = finder.castView(view, R.id.login_btnLogin, "field 'login_btnLogin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_login_account, "field 'et_login_account'");
    target.et_login_account = finder.castView(view, R.id.et_login_account, "field 'et_login_account'");
    view = finder.findRequiredView(source, R.id.mBtnVerify, "field 'mBtnVerify'");
    target.mBtnVerify = finder.castView(view, R.id.mBtnVerify, "field 'mBtnVerify'");
    view = finder.findRequiredView(source, R.id.tv_login_agreement, "field 'tv_login_agreement' and method 'onClick'");
    target.tv_login_agreement = finder.castView(view, R.id.tv_login_agreement, "field 'tv_login_agreement'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the seven fields set in bind. The listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.referCode = null;
    target.et_password = null;
    target.login_agreement = null;
    target.login_btnLogin = null;
    target.et_login_account = null;
    target.mBtnVerify = null;
    target.tv_login_agreement = null;
  }
}
