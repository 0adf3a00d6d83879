/*
 * Wires MySettingActivity's text views, rows and switch images to their layout ids. Clicks on five
 * views all go to the activity's single onClick, which tells them apart by view id. unbind clears
 * the eight view fields so the activity no longer holds them.
 */
package com.solreren.didipark.ui.activity.mysetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class MySettingActivity$$ViewBinder<T extends MySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call stops binding with an error if the bound layout lacks that id, so
    // every id listed here must be present there.
    view = finder.findRequiredView(source, R.id.myself_cache_size, "field 'myself_cache_size'");
    target.myself_cache_size = finder.castView(view, R.id.myself_cache_size, "field 'myself_cache_size'");
    view = finder.findRequiredView(source, R.id.myself_setting_utv, "field 'myself_setting_utv'");
    target.myself_setting_utv = finder.castView(view, R.id.myself_setting_utv, "field 'myself_setting_utv'");
    view = finder.findRequiredView(source, R.id.myself_setting_infopush, "field 'myself_setting_infopush' and method 'onClick'");
    target.myself_setting_infopush = finder.castView(view, R.id.myself_setting_infopush, "field 'myself_setting_infopush'");
    // DebouncingOnClickListener drops a second click that arrives before the main thread has run
    // again, so a quick double tap on a row calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_baidumap_update, "field 'myself_baidumap_update' and method 'onClick'");
    target.myself_baidumap_update = finder.castView(view, R.id.myself_baidumap_update, "field 'myself_baidumap_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two switch images are bound as fields only and take no clicks; taps on the
    // myself_setting_infopush row drive the toggle.
    view = finder.findRequiredView(source, R.id.iv_switch_open_notifiactoin, "field 'iv_switch_open_notifiactoin'");
    target.iv_switch_open_notifiactoin = finder.castView(view, R.id.iv_switch_open_notifiactoin, "field 'iv_switch_open_notifiactoin'");
    view = finder.findRequiredView(source, R.id.myself_setting_info_manage, "field 'myself_setting_info_manage' and method 'onClick'");
    target.myself_setting_info_manage = finder.castView(view, R.id.myself_setting_info_manage, "field 'myself_setting_info_manage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_setting_update, "field 'myself_setting_update' and method 'onClick'");
    target.myself_setting_update = finder.castView(view, R.id.myself_setting_update, "field 'myself_setting_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_close_notification, "field 'iv_switch_close_notification'");
    target.iv_switch_close_notification = finder.castView(view, R.id.iv_switch_close_notification, "field 'iv_switch_close_notification'");
    // The back arrow gets only a listener and no field, which is why unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay attached to the views; only the activity's references are cleared.
   */
  @Override public void unbind(T target) {
    target.myself_cache_size = null;
    target.myself_setting_utv = null;
    target.myself_setting_infopush = null;
    target.myself_baidumap_update = null;
    target.iv_switch_open_notifiactoin = null;
    target.myself_setting_info_manage = null;
    target.myself_setting_update = null;
    target.iv_switch_close_notification = null;
  }
}
