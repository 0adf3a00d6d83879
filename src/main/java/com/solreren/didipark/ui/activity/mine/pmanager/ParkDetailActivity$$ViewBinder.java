/*
 * Binds the detail list and the top-bar right text view of a ParkDetailActivity to its fields by
 * id, failing on a missing view. unbind clears both fields, and no click listeners are set.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.view.View;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class ParkDetailActivity$$ViewBinder<T extends ParkDetailActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.nuser_detail_lv, "field 'nuser_detail_lv'");
		target.nuser_detail_lv = finder.castView(view, R.id.nuser_detail_lv, "field 'nuser_detail_lv'");
		view = finder.findRequiredView(source, R.id.tv_main_right, "field 'tv_main_right'");
		target.tv_main_right = finder.castView(view, R.id.tv_main_right, "field 'tv_main_right'");
	}

	@Override public void unbind(T target) {
		target.nuser_detail_lv = null;
		target.tv_main_right = null;
	}
}
