/*
 * Shows a list of ManagerIncome records, one row per record, each with its formatted date and
 * planned amount. Rows whose audit status is "0" show the state text and one icon; all others show
 * the actual amount and the other icon.
 */
package com.solreren.didipark.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.MainApplication;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.ManagerIncome;
import com.solreren.didipark.util.DateUtil;

import java.util.List;

public class IncomeAdapter extends BaseAdapter {
 
  	ViewHolder viewHolder;
	private LayoutInflater inflater;
 
	List<ManagerIncome> incomes;
	
	/**
	 * An adapter built this way has no list or inflater, so getCount and getView throw unless
	 * those fields are set elsewhere.
	 */
	public IncomeAdapter() {
	}

	public IncomeAdapter(List<ManagerIncome> incomes) {
		this.incomes=incomes;
		inflater = LayoutInflater.from(MainApplication.getContext());
	}

	@Override
	public int getCount() {
		return incomes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 把某个item拿出来
	 * 
	 * @param position
	 *            ListView会遍历getView方法，从0开始，每次遍历+1.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_income_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// incomeTs is formatted through DateUtil.getDate, while incomePlan is shown as given.
		viewHolder.income_date.setText(DateUtil.getDate(incomes.get(position).incomeTs));
		viewHolder.income_est.setText(incomes.get(position).incomePlan);
		// auditStatus must not be null here. All four visibilities are set in each branch because
		// a recycled row keeps the previous record's state.
		if(incomes.get(position).auditStatus.equals("0")){
			viewHolder.income_act.setVisibility(View.GONE);
			viewHolder.income_state.setVisibility(View.VISIBLE);
			viewHolder.income_act_iv.setVisibility(View.VISIBLE);
			viewHolder.income_state_iv.setVisibility(View.GONE);
		}else{
			viewHolder.income_act.setVisibility(View.VISIBLE);
			viewHolder.income_state.setVisibility(View.GONE);
			viewHolder.income_act_iv.setVisibility(View.GONE);
			viewHolder.income_state_iv.setVisibility(View.VISIBLE);
			// The actual amount text is refreshed only in this branch, where it is visible.
			viewHolder.income_act.setText(incomes.get(position).incomeAmount);
		}
		return convertView;

	}
   
	class ViewHolder {
 
			@Bind(R.id.income_date)
			TextView income_date;
			@Bind(R.id.income_est)
			TextView income_est;
 
			@Bind(R.id.income_state_iv)
			ImageView  income_state_iv;
			@Bind(R.id.income_act_iv)
			ImageView  income_act_iv;
			
			@Bind(R.id.income_state)
			TextView income_state;
			@Bind(R.id.income_act)
			TextView income_act;

		public ViewHolder(View convertView) {
			ButterKnife.bind(this, convertView);
		}
	}
}
