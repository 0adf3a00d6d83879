/*
 * Binds the six views of an income row into IncomeAdapter.ViewHolder: the date, the estimate, the
 * two status icons, and the state and actual-amount texts. unbind nulls all six.
 */
package com.solreren.didipark.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solreren.didipark.R;

public class IncomeAdapter$ViewHolder$$ViewBinder<T extends IncomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the income row layout must contain all six ids. Each view is
    // cast to the type of its field: TextView for the texts and ImageView for the icons.
    view = finder.findRequiredView(source, R.id.income_date, "field 'income_date'");
    target.income_date = finder.castView(view, R.id.income_date, "field 'income_date'");
    view = finder.findRequiredView(source, R.id.income_est, "field 'income_est'");
    target.income_est = finder.castView(view, R.id.income_est, "field 'income_est'");
    view = finder.findRequiredView(source, R.id.income_state_iv, "field 'income_state_iv'");
    target.income_state_iv = finder.castView(view, R.id.income_state_iv, "field 'income_state_iv'");
    view = finder.findRequiredView(source, R.id.income_act_iv, "field 'income_act_iv'");
    target.income_act_iv = finder.castView(view, R.id.income_act_iv, "field 'income_act_iv'");
    view = finder.findRequiredView(source, R.id.income_state, "field 'income_state'");
    target.income_state = finder.castView(view, R.id.income_state, "field 'income_state'");
    view = finder.findRequiredView(source, R.id.income_act, "field 'income_act'");
    target.income_act = finder.castView(view, R.id.income_act, "field 'income_act'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.income_date = null;
    target.income_est = null;
    target.income_state_iv = null;
    target.income_act_iv = null;
    target.income_state = null;
    target.income_act = null;
  }
}
