/*
 * Binds MyselfInfoDetailActivity's OK button, with a debounced click passed on to onClick, and its
 * title and content text views as a two-element list. unbind clears both fields.
 */
package com.solreren.didipark.ui.activity.mine.information;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class MyselfInfoDetailActivity$$ViewBinder<T extends MyselfInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order here fixes the list indexes: the title is index 0 and the content index 1, which
    // getUserInfo relies on.
    target.list = ButterKnife.Finder.listOf(
    		finder.<TextView>findRequiredView(source, R.id.myinfo_detail_title, "field 'list'"),
    		finder.<TextView>findRequiredView(source, R.id.myinfo_detail_content, "field 'list'"));
  }

  @Override public void unbind(T target) {
    target.btn_ok = null;
    target.list = null;
  }
}
