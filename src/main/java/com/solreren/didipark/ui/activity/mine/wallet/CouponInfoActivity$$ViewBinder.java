/*
 * Connects CouponInfoActivity to its layout. bind stores the close button with its click handler
 * and gathers the coupon number, end date, amount and scope text views into one list. unbind
 * clears both fields.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class CouponInfoActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.wallet.CouponInfoActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.btn_c, "field 'btn_c' and method 'onClick'");
		target.btn_c = finder.castView(view, R.id.btn_c, "field 'btn_c'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// The list keeps this order, and CouponInfoActivity writes to it by index 0 to 3.
		// Reordering these lookups would put each value in the wrong view.
		target.list = ButterKnife.Finder.listOf(
			finder.<TextView>findRequiredView(source, R.id.c_no, "field 'list'"), 
			finder.<TextView>findRequiredView(source, R.id.end_date, "field 'list'"), 
			finder.<TextView>findRequiredView(source, R.id.c_money, "field 'list'"), 
			finder.<TextView>findRequiredView(source, R.id.coupon_scope_message, "field 'list'")
		);
	}

	@Override
	public void unbind(T target) {
		target.btn_c = null;
		target.list = null;
	}
}
