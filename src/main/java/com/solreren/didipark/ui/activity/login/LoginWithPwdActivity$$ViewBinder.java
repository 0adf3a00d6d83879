/*
 * Connects the views of the password login layout to LoginWithPwdActivity. bind looks up each view
 * id inside source through the finder, stores the view in the target's field cast to that field's
 * type, and attaches a listener that forwards to the target. Six views pass their clicks to
 * onClick, and the agreement checkbox passes its checked state to onCheckedChanged. unbind later
 * nulls the eight view fields. Every lookup is required, so bind can only succeed once the layout
 * holding all nine ids has been inflated.
 */
package com.solreren.didipark.ui.activity.login;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class LoginWithPwdActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.login.LoginWithPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each lookup names the field and method being bound, so a failed lookup
    // can report what needed the view. Each click listener here is ButterKnife's debouncing one,
    // which drops rapid repeat clicks before they reach target.onClick.
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd' and method 'onClick'");
    target.tv_forgetpwd = finder.castView(view, R.id.tv_forgetpwd, "field 'tv_forgetpwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_login_agreement, "field 'tv_login_agreement' and method 'onClick'");
    target.tv_login_agreement = finder.castView(view, R.id.tv_login_agreement, "field 'tv_login_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loginReviCode, "field 'tv_loginReviCode' and method 'onClick'");
    target.tv_loginReviCode = finder.castView(view, R.id.tv_loginReviCode, "field 'tv_loginReviCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btnLogin, "field 'login_btnLogin' and method 'onClick'");
    target.login_btnLogin = finder.castView(view, R.id.login_btnLogin, "field 'login_btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox gets a checked-change listener instead of a click listener, and only isChecked
    // is passed on.
    view = finder.findRequiredView(source, R.id.login_agreement, "field 'login_agreement' and method 'onCheckedChanged'");
    target.login_agreement = finder.castView(view, R.id.login_agreement, "field 'login_agreement'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          target.onCheckedChanged(isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_login_account, "field 'et_login_account'");
    target.et_login_account = finder.castView(view, R.id.et_login_account, "field 'et_login_account'");
    // The back icon is looked up only to attach its click handler; it has no field in the
    // activity, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tv_forgetpwd = null;
    target.et_password = null;
    target.tv_login_agreement = null;
    target.tv_loginReviCode = null;
    target.login_btnLogin = null;
    target.login_agreement = null;
    target.tv_register = null;
    target.et_login_account = null;
  }
}
