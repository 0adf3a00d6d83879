/*
 * Connects BindUserbyAliActivity to its layout. bind stores the submit button and the two text
 * fields. It sends clicks on the submit button and on the top-bar left icon to the activity's
 * onClick. unbind clears the three field references. Each lookup is required, so a missing id
 * stops binding with the given description.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class BindUserbyAliActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.wallet.BindUserbyAliActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.bind_submit, "field 'bind_submit' and method 'onClick'");
		target.bind_submit = finder.castView(view, R.id.bind_submit, "field 'bind_submit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.bind_no, "field 'bind_no'");
		target.bind_no = finder.castView(view, R.id.bind_no, "field 'bind_no'");
		view = finder.findRequiredView(source, R.id.bind_name, "field 'bind_name'");
		target.bind_name = finder.castView(view, R.id.bind_name, "field 'bind_name'");
		// The left icon gets only a click handler and no field, which is why unbind leaves it
		// alone.
		view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.bind_submit = null;
		target.bind_no = null;
		target.bind_name = null;
	}
}
