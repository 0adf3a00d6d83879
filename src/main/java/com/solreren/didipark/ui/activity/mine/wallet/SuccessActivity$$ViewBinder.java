/*
 * Connects the success screen's message TextView to its field. bind looks up the required view by
 * id and casts it into the field, and unbind clears the field again.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class SuccessActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.wallet.SuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.success_message, "field 'success_message'");
    target.success_message = finder.castView(view, R.id.success_message, "field 'success_message'");
  }

  @Override
  public void unbind(T target) {
    target.success_message = null;
  }
}
