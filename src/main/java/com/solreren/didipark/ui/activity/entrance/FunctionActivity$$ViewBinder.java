/*
 * Connects FunctionActivity to its layout. bind finds the info_rl, seller_rl and personal_rl rows
 * in source, routes their clicks through DebouncingOnClickListener to target.onMyClick, and fills
 * target.rlList with the same three views in that order. unbind clears only rlList and leaves the
 * click listeners in place.
 */
package com.solreren.didipark.ui.activity.entrance;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class FunctionActivity$$ViewBinder<T extends FunctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the member
    // being bound in that error.
    view = finder.findRequiredView(source, R.id.info_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.seller_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_rl, "method 'onMyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick(p0);
      }
    });
    // The list order matches the @Bind ids in FunctionActivity.
    target.rlList = ButterKnife.Finder.listOf(
        (RelativeLayout) finder.findRequiredView(source, R.id.info_rl, "field 'rlList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.seller_rl, "field 'rlList'"), 
        (RelativeLayout) finder.findRequiredView(source, R.id.personal_rl, "field 'rlList'"));
  }

  @Override
  public void unbind(T target) {
    target.rlList = null;
  }
}
