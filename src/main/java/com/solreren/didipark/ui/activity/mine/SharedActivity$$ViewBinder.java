/*
 * Connects SharedActivity's layout views to its fields and sends their clicks to its onClick. bind
 * looks up the four share buttons and the QR code image by id and stores them on the target. It
 * gives the four buttons and the back icon a debouncing click listener that passes on the tapped
 * view. unbind clears the five fields again.
 */
package com.solreren.didipark.ui.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class SharedActivity$$ViewBinder<T extends SharedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with this description in its message, when the layout has no view
    // with the id. A renamed id therefore breaks binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.shared_sina, "field 'shared_sina' and method 'onClick'");
    target.shared_sina = finder.castView(view, R.id.shared_sina, "field 'shared_sina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shared_qq, "field 'shared_qq' and method 'onClick'");
    target.shared_qq = finder.castView(view, R.id.shared_qq, "field 'shared_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shared_wechatmoments, "field 'shared_wechatmoments' and method 'onClick'");
    target.shared_wechatmoments = finder.castView(view, R.id.shared_wechatmoments, "field 'shared_wechatmoments'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shared_wechat, "field 'shared_wechat' and method 'onClick'");
    target.shared_wechat = finder.castView(view, R.id.shared_wechat, "field 'shared_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The QR image is only stored and gets no listener, so tapping it never reaches onClick.
    view = finder.findRequiredView(source, R.id.orcode, "field 'orcode'");
    target.orcode = finder.castView(view, R.id.orcode, "field 'orcode'");
    // The back icon gets a listener but no field, which is why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets pending callbacks detect a closed screen: SharedActivity checks orcode
   * for null before it touches any view.
   */
  @Override public void unbind(T target) {
    target.shared_sina = null;
    target.shared_qq = null;
    target.shared_wechatmoments = null;
    target.shared_wechat = null;
    target.orcode = null;
  }
}
