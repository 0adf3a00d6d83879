/*
 * Connects the profile screen's layout views to fields of a MyselfActivity and sends their clicks
 * to that activity's handlers. bind looks up each id in the source with findRequiredView and casts
 * it into the matching target field. Clickable views get a DebouncingOnClickListener that calls
 * target.onClick with the clicked view. The list calls onItemClick with the row position only.
 * unbind sets back to null the seven fields that bind filled; the listeners it attached stay on
 * the views.
 */
package com.solreren.didipark.ui.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.gui.CircleImageView;

public class MyselfActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.MyselfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the id is not in the
    // layout, so a layout without this id fails at bind time, not later at first use.
    view = finder.findRequiredView(source, R.id.login_btnLogin, "field 'login_btnLogin' and method 'onClick'");
    target.login_btnLogin = finder.castView(view, R.id.login_btnLogin, "field 'login_btnLogin'");
    // The listener goes on the same view that was stored in the field; onClick then tells the five
    // click sources apart by the view's id. The debouncing base class drops a repeated click that
    // arrives before the first one's handling is finished, so a double tap does not start two
    // screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myselfinfo_rl, "field 'myselfinfo_rl' and method 'onClick'");
    target.myselfinfo_rl = finder.castView(view, R.id.myselfinfo_rl, "field 'myselfinfo_rl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myself_lv, "field 'myself_lv' and method 'onItemClick'");
    target.myself_lv = finder.castView(view, R.id.myself_lv, "field 'myself_lv'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the position p2 is passed on; the parent, row view and row id are dropped, so
        // onItemClick must map the position to a menu entry by itself.
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.myself_setting_exitload, "field 'myself_setting_exitload' and method 'onClick'");
    target.myself_setting_exitload = finder.castView(view, R.id.myself_setting_exitload, "field 'myself_setting_exitload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three views only display data and get no listener.
    view = finder.findRequiredView(source, R.id.myself_name, "field 'myself_name'");
    target.myself_name = finder.castView(view, R.id.myself_name, "field 'myself_name'");
    view = finder.findRequiredView(source, R.id.myself_login, "field 'myself_login'");
    target.myself_login = finder.castView(view, R.id.myself_login, "field 'myself_login'");
    view = finder.findRequiredView(source, R.id.myself_icon_round, "field 'myself_icon_round'");
    target.myself_icon_round = finder.castView(view, R.id.myself_icon_round, "field 'myself_icon_round'");
    // The two top-bar images are looked up only to attach click listeners, so they have no target
    // field and nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_main_right, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the fields that bind filled; the two top-bar images were never stored, so they are
   * not listed here.
   */
  @Override public void unbind(T target) {
    target.login_btnLogin = null;
    target.myselfinfo_rl = null;
    target.myself_lv = null;
    target.myself_setting_exitload = null;
    target.myself_name = null;
    target.myself_login = null;
    target.myself_icon_round = null;
  }
}
