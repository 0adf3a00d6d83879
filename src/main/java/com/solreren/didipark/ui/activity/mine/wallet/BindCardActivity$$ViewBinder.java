/*
 * Wires the BindCardActivity screen to its layout. bind looks up eight views by id and stores them
 * in the activity's fields. It also routes clicks on the WeChat row, the Alipay row and the
 * top-bar left icon to the single onClick method. unbind clears those eight field references. bind
 * must run after the content view is set, because every lookup is required.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

public class BindCardActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.wallet.BindCardActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description if the id is absent from the inflated
		// layout. castView then checks the view against the field's declared type.
		view = finder.findRequiredView(source, R.id.weixin, "field 'weixin' and method 'onClick'");
		target.weixin = finder.castView(view, R.id.weixin, "field 'weixin'");
		// The debouncing listener ignores further clicks until the re-enable it posts to the main
		// thread has run, so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.show_info_weixin, "field 'show_info_weixin'");
		target.show_info_weixin = finder.castView(view, R.id.show_info_weixin, "field 'show_info_weixin'");
		view = finder.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
		target.alipay = finder.castView(view, R.id.alipay, "field 'alipay'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.bind_weixin_se, "field 'bind_weixin_se'");
		target.bind_weixin_se = finder.castView(view, R.id.bind_weixin_se, "field 'bind_weixin_se'");
		view = finder.findRequiredView(source, R.id.bind_user_ali_title, "field 'bind_user_ali_title'");
		target.bind_user_ali_title = finder.castView(view, R.id.bind_user_ali_title, "field 'bind_user_ali_title'");
		view = finder.findRequiredView(source, R.id.show_info_ali, "field 'show_info_ali'");
		target.show_info_ali = finder.castView(view, R.id.show_info_ali, "field 'show_info_ali'");
		view = finder.findRequiredView(source, R.id.bind_user_weinxin_title, "field 'bind_user_weinxin_title'");
		target.bind_user_weinxin_title = finder.castView(view, R.id.bind_user_weinxin_title, "field 'bind_user_weinxin_title'");
		view = finder.findRequiredView(source, R.id.bind_ali_se, "field 'bind_ali_se'");
		target.bind_ali_se = finder.castView(view, R.id.bind_ali_se, "field 'bind_ali_se'");
		// This view is bound only for its click, so no field is set here and unbind has nothing to
		// clear for it.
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
		// Only the field references are nulled; the click listeners stay attached to the views.
		target.weixin = null;
		target.show_info_weixin = null;
		target.alipay = null;
		target.bind_weixin_se = null;
		target.bind_user_ali_title = null;
		target.show_info_ali = null;
		target.bind_user_weinxin_title = null;
		target.bind_ali_se = null;
	}
}
