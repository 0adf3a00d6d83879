/*
 * Binds the web view with id mwebview into ForumActivity's mwebview field in bind, and clears that
 * field again in unbind.
 */
package com.solreren.didipark.ui.activity.mysetting;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class ForumActivity$$ViewBinder<T extends ForumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with an error if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.mwebview, "field 'mwebview'");
    target.mwebview = finder.castView(view, R.id.mwebview, "field 'mwebview'");
  }

  @Override public void unbind(T target) {
    target.mwebview = null;
  }
}
