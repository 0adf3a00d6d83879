/*
 * Wires the views of CreateReserveFragment's layout into its package-visible fields and sends
 * clicks to its onClick. bind looks up each id in source, casts the view to the field's declared
 * type and stores it. It then attaches a debouncing listener, forwarding to target.onClick, to
 * order_submit and to three of the row layouts, and finally gathers four row layouts into lvList.
 * unbind clears the same fields, so it is the counterpart of bind. The fragment calls bind right
 * after inflating, and no bound field may be read before that.
 */
package com.solreren.didipark.ui.activity.pay.frag;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

/**
 * The type parameter lets one binder serve CreateReserveFragment or any subclass of it, since
 * every field is reached through target.
 */
public class CreateReserveFragment$$ViewBinder<T extends com.solreren.didipark.ui.activity.pay.frag.CreateReserveFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup; it only needs to hold the current view
        // long enough to attach a listener.
        View view;
        // findRequiredView throws if the id is absent from the inflated layout, so a layout
        // missing any of these ids fails at bind time. The quoted description names the field in
        // that error.
        view = finder.findRequiredView(source, R.id.order_desc_iv, "field 'order_desc_iv'");
        // castView casts to the field's declared type, a NetworkImageView here. It fails with the
        // same description if the layout holds a view of a different class under this id.
        target.order_desc_iv = finder.castView(view, R.id.order_desc_iv, "field 'order_desc_iv'");
        view = finder.findRequiredView(source, R.id.iv_my_money, "field 'iv_my_money'");
        target.iv_my_money = finder.castView(view, R.id.iv_my_money, "field 'iv_my_money'");
        view = finder.findRequiredView(source, R.id.my_parking, "field 'my_parking'");
        target.my_parking = finder.castView(view, R.id.my_parking, "field 'my_parking'");
        view = finder.findRequiredView(source, R.id.act_money, "field 'act_money'");
        target.act_money = finder.castView(view, R.id.act_money, "field 'act_money'");
        view = finder.findRequiredView(source, R.id.my_coupon, "field 'my_coupon'");
        target.my_coupon = finder.castView(view, R.id.my_coupon, "field 'my_coupon'");
        view = finder.findRequiredView(source, R.id.parking_money_day, "field 'parking_money_day'");
        target.parking_money_day = finder.castView(view, R.id.parking_money_day, "field 'parking_money_day'");
        view = finder.findRequiredView(source, R.id.my_money, "field 'my_money'");
        target.my_money = finder.castView(view, R.id.my_money, "field 'my_money'");
        view = finder.findRequiredView(source, R.id.parking_money_night, "field 'parking_money_night'");
        target.parking_money_night = finder.castView(view, R.id.parking_money_night, "field 'parking_money_night'");
        view = finder.findRequiredView(source, R.id.parking_address, "field 'parking_address'");
        target.parking_address = finder.castView(view, R.id.parking_address, "field 'parking_address'");
        view = finder.findRequiredView(source, R.id.tv_reserve_sign, "field 'tv_reserve_sign'");
        target.tv_reserve_sign = finder.castView(view, R.id.tv_reserve_sign, "field 'tv_reserve_sign'");
        view = finder.findRequiredView(source, R.id.my_billing, "field 'my_billing'");
        target.my_billing = finder.castView(view, R.id.my_billing, "field 'my_billing'");
        view = finder.findRequiredView(source, R.id.my_phone, "field 'my_phone'");
        target.my_phone = finder.castView(view, R.id.my_phone, "field 'my_phone'");
        view = finder.findRequiredView(source, R.id.my_times, "field 'my_times'");
        target.my_times = finder.castView(view, R.id.my_times, "field 'my_times'");
        // The description names both the field and the method because this one view is stored and
        // is also wired to onClick.
        view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit' and method 'onClick'");
        target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
        // DebouncingOnClickListener drops a further click that arrives before the current one has
        // been handled, so a quick double tap on submit opens one payment screen.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The three row layouts are looked up here only to attach listeners. They are looked up
        // again below for lvList, and both lookups return the same views.
        view = finder.findRequiredView(source, R.id.order_coupon_rl, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.order_times_rl, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.order_parking_rl, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // lvList holds the rows in this order: coupon, times, parking, billing. The billing row
        // goes into the list but gets no click listener here.
        target.lvList = ButterKnife.Finder.listOf(
                (RelativeLayout) finder.findRequiredView(source, R.id.order_coupon_rl, "field 'lvList'"),
                (RelativeLayout) finder.findRequiredView(source, R.id.order_times_rl, "field 'lvList'"),
                (RelativeLayout) finder.findRequiredView(source, R.id.order_parking_rl, "field 'lvList'"),
                (RelativeLayout) finder.findRequiredView(source, R.id.order_billing_rl, "field 'lvList'"));
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; the listeners attached in bind stay set on the views.
        target.order_desc_iv = null;
        target.iv_my_money = null;
        target.my_parking = null;
        target.act_money = null;
        target.my_coupon = null;
        target.parking_money_day = null;
        target.my_money = null;
        target.parking_money_night = null;
        target.parking_address = null;
        target.tv_reserve_sign = null;
        target.my_billing = null;
        target.my_phone = null;
        target.my_times = null;
        target.order_submit = null;
        target.lvList = null;
    }

}
