/*
 * Wires the withdrawal screen's views into BalanceProposeActivity's fields and sends taps on four
 * views to its onClick(View). bind finds each required id in the source and casts it into its
 * field. For pay_submit, pay_way and both top-bar icons, it also attaches a listener that forwards
 * the tapped view. unbind sets the six fields back to null. The activity may read those fields
 * only between bind and unbind.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;

// Generated code from Butter Knife. Do not modify!
public class BalanceProposeActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.wallet.BalanceProposeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_submit, "field 'pay_submit' and method 'onClick'");
    target.pay_submit = finder.castView(view, R.id.pay_submit, "field 'pay_submit'");
    // The debouncing base drops repeat taps until it re-enables itself on the main thread, so one
    // double tap on submit starts one withdrawal.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // These four views are bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.bind_check, "field 'bind_check'");
    target.bind_check = finder.castView(view, R.id.bind_check, "field 'bind_check'");
    view = finder.findRequiredView(source, R.id.show_info, "field 'show_info'");
    target.show_info = finder.castView(view, R.id.show_info, "field 'show_info'");
    view = finder.findRequiredView(source, R.id.pay_in_money, "field 'pay_in_money'");
    target.pay_in_money = finder.castView(view, R.id.pay_in_money, "field 'pay_in_money'");
    view = finder.findRequiredView(source, R.id.pay_balance_money, "field 'pay_balance_money'");
    target.pay_balance_money = finder.castView(view, R.id.pay_balance_money, "field 'pay_balance_money'");
    view = finder.findRequiredView(source, R.id.pay_way, "field 'pay_way' and method 'onClick'");
    target.pay_way = finder.castView(view, R.id.pay_way, "field 'pay_way'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Both top-bar icons get listeners but no fields, so unbind leaves nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_main_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_main_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.pay_submit = null;
    target.bind_check = null;
    target.show_info = null;
    target.pay_in_money = null;
    target.pay_balance_money = null;
    target.pay_way = null;
  }
}
