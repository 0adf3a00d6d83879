/*
 * Connects the views of a ParkApplyActivity layout to its fields and its onClick handler. bind
 * finds each view by id, fails if one is missing, and casts the search box, the result list and
 * the apply button into fields. It puts a debouncing click listener on the apply button and on the
 * top-bar back icon, and both listeners call target.onClick. unbind clears only the three fields.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class ParkApplyActivity$$ViewBinder<T extends ParkApplyActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.search_apply, "field 'search_apply'");
		target.search_apply = finder.castView(view, R.id.search_apply, "field 'search_apply'");
		view = finder.findRequiredView(source, R.id.applt_lv_result, "field 'applt_lv_result'");
		target.applt_lv_result = finder.castView(view, R.id.applt_lv_result, "field 'applt_lv_result'");
		view = finder.findRequiredView(source, R.id.apply_btn, "field 'apply_btn' and method 'onClick'");
		target.apply_btn = finder.castView(view, R.id.apply_btn, "field 'apply_btn'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.search_apply = null;
		target.applt_lv_result = null;
		target.apply_btn = null;
	}
}
