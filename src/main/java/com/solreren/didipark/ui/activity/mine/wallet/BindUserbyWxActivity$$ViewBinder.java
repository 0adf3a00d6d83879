/*
 * Connects BindUserbyWxActivity to its layout. bind stores the name and account fields, the submit
 * button and the back image. It sends clicks on the submit button and the back image to the
 * activity's onClick. unbind clears all four field references. Each lookup is required, so a
 * missing id stops binding with the given description.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class BindUserbyWxActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.wallet.BindUserbyWxActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.bind_name, "field 'bind_name'");
		target.bind_name = finder.castView(view, R.id.bind_name, "field 'bind_name'");
		view = finder.findRequiredView(source, R.id.bind_no, "field 'bind_no'");
		target.bind_no = finder.castView(view, R.id.bind_no, "field 'bind_no'");
		view = finder.findRequiredView(source, R.id.bind_submit, "field 'bind_submit' and method 'onClick'");
		target.bind_submit = finder.castView(view, R.id.bind_submit, "field 'bind_submit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// The back control here is the btn_back image, not the top-bar left icon the other screens
		// bind.
		view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClick'");
		target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.bind_name = null;
		target.bind_no = null;
		target.bind_submit = null;
		target.btn_back = null;
	}
}
