/*
 * Wires the wallet page's views to WalletActivity's fields and click handler. bind looks up each
 * required view by id in source and casts it into its field. It also attaches a debouncing
 * listener that forwards every click to the single onClick, which then branches on the view id.
 * The payment rows and amount buttons are looked up a second time to fill two ordered lists.
 * unbind sets every field that bind filled back to null.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.gui.SearchDeletableEditText;

public class WalletActivity$$ViewBinder<T extends com.solreren.didipark.ui.activity.mine.wallet.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks the id, and the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id._confirmrecharge, "field '_confirmrecharge' and method 'onClick'");
    target._confirmrecharge = finder.castView(view, R.id._confirmrecharge, "field '_confirmrecharge'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run again
    // after the last one, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_wallet, "field 'input_wallet'");
    target.input_wallet = finder.castView(view, R.id.input_wallet, "field 'input_wallet'");
    view = finder.findRequiredView(source, R.id.mybalance, "field 'mybalance'");
    target.mybalance = finder.castView(view, R.id.mybalance, "field 'mybalance'");
    view = finder.findRequiredView(source, R.id.act_money, "field 'act_money'");
    target.act_money = finder.castView(view, R.id.act_money, "field 'act_money'");
    view = finder.findRequiredView(source, R.id.wallet_message, "field 'wallet_message' and method 'onClick'");
    target.wallet_message = finder.castView(view, R.id.wallet_message, "field 'wallet_message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four amount buttons have no field of their own. Here they only get the listener; they
    // are reached later through walletList.
    view = finder.findRequiredView(source, R.id.wallet_ten, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_fifty, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_hundred, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_two_hundred, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three payment rows are likewise listener-only here. Their views go into reList below.
    view = finder.findRequiredView(source, R.id.pay_item_alipay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_item_unionPay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_item_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This order sets the indices: 0 alipay, 1 unionPay, 2 wechat. WalletActivity's position
    // values 0 and 2 pick rows by this order, so reordering changes which row is highlighted.
    target.reList = ButterKnife.Finder.listOf(
        finder.<RelativeLayout>findRequiredView(source, R.id.pay_item_alipay, "field 'reList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.pay_item_unionPay, "field 'reList'"), 
        finder.<RelativeLayout>findRequiredView(source, R.id.pay_item_wechat, "field 'reList'")
    );
    // Holds the same views as the amount buttons above, in the order listed.
    target.walletList = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.wallet_ten, "field 'walletList'"), 
        finder.<TextView>findRequiredView(source, R.id.wallet_fifty, "field 'walletList'"), 
        finder.<TextView>findRequiredView(source, R.id.wallet_hundred, "field 'walletList'"), 
        finder.<TextView>findRequiredView(source, R.id.wallet_two_hundred, "field 'walletList'")
    );
  }

  @Override
  public void unbind(T target) {
    target._confirmrecharge = null;
    target.input_wallet = null;
    target.mybalance = null;
    target.act_money = null;
    target.wallet_message = null;
    target.reList = null;
    target.walletList = null;
  }
}
