/*
 * Wires the views of an AddCommenActivity layout into the activity's fields and sends their clicks
 * to its onClick. bind looks up each view by id, fails if one is missing, and casts three of them
 * into fields. It gives the submit button and the top-bar back icon a debouncing click listener.
 * unbind nulls the three fields but leaves the listeners on the views.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class AddCommenActivity$$ViewBinder<T extends AddCommenActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tx_prop, "field 'tx_prop'");
		target.tx_prop = finder.castView(view, R.id.tx_prop, "field 'tx_prop'");
		view = finder.findRequiredView(source, R.id.et_nick, "field 'et_nick'");
		target.et_nick = finder.castView(view, R.id.et_nick, "field 'et_nick'");
		view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
		target.submit = finder.castView(view, R.id.submit, "field 'submit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The back icon only gets a listener and is never stored in a field, so unbind has nothing
		// of it to clear.
		view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override public void unbind(T target) {
		target.tx_prop = null;
		target.et_nick = null;
		target.submit = null;
	}
}
