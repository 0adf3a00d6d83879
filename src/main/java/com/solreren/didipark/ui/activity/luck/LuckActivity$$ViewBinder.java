/*
 * Binds LuckActivity's wheel image and start button from the given source view, and sends
 * start-button clicks through a debouncing listener to the activity's onClick; unbind clears both
 * fields so the activity stops holding the views.
 */
package com.solreren.didipark.ui.activity.luck;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.android.volley.toolbox.NetworkImageView;

public class LuckActivity$$ViewBinder<T extends LuckActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the layout has no
    // view with this id, so a missing view shows up at bind time.
    view = finder.findRequiredView(source, R.id.luckypan_net, "field 'luckypan_net'");
    target.luckypan_net = finder.castView(view, R.id.luckypan_net, "field 'luckypan_net'");
    view = finder.findRequiredView(source, R.id.start_btn, "field 'start_btn' and method 'onClick'");
    target.start_btn = finder.castView(view, R.id.start_btn, "field 'start_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.luckypan_net = null;
    target.start_btn = null;
  }
}
