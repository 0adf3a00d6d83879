/*
 * Lists a user's orders, one row per entry of the list passed to the constructor. getView reuses a
 * row's ViewHolder through its tag and writes the park name, date, licence plate and amount due.
 * It then picks the status label. Rows whose type is "2" show the reserve icon and a reservation
 * label from setReserveStatus; all other rows get an order label from setOrderStatus. Both helpers
 * write through the viewHolder field that getView has just set, so they are only valid when called
 * from getView after that point.
 */
package com.solreren.didipark.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.solreren.didipark.entity.balance.OrderEntity;

import java.util.List;

public class ParkingMessageAdapter extends BaseAdapter {

	class ViewHolder {
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.order_date_desc)
		TextView order_date_desc;
		@Bind(R.id.order_parking_desc)
		TextView order_parking_desc;
		@Bind(R.id.order_billing_desc)
		TextView order_billing_desc;
		@Bind(R.id.act_money)
		TextView act_money;
		@Bind(R.id.order_type_pay_tv)
		TextView order_type_pay_tv;
		@Bind(R.id.order_type_reserve)
		ImageView order_type_reserve;
	}

	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	private Context context;
	/**
	 * Kept as passed in, without copying; getCount reads its size on every call.
	 */
	List<OrderEntity> userOrders;

	/**
	 * The no-argument constructor leaves userOrders and inflater null, so getCount throws on such
	 * an instance.
	 */
	public ParkingMessageAdapter() {
	}

	public ParkingMessageAdapter(List<OrderEntity> userOrders) {
		inflater = LayoutInflater.from(MainApplication.getContext());
		this.userOrders = userOrders;
	}

	@Override
	public int getCount() {
		return userOrders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_park_message_item,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.order_parking_desc.setText(userOrders.get(position).parkName);
		viewHolder.order_date_desc
				.setText(userOrders.get(position).createDate);
		// 如果优惠券为空则总额为应付，不为空就做处理
		String lastMoney;
		// An empty total gives an empty amount. A total with no coupon is shown as its raw string,
		// so "10" stays "10" rather than "10.0".
		if (TextUtils.isEmpty(userOrders.get(position).total)) {
			lastMoney = "";
		} else if (TextUtils.isEmpty(userOrders.get(position).coupons)) {
			lastMoney = userOrders.get(position).total;
		} else {
			// parseDouble throws NumberFormatException on a non-numeric value, so a non-empty
			// total and coupon must both be numeric.
			Double total = Double.parseDouble(userOrders.get(position).total);
			Double coupons = Double.parseDouble(userOrders.get(position).coupons);
			// A coupon larger than the total shows "0" rather than a negative amount. Equal values
			// fall through to the subtraction and show "0.0".
			if (coupons > total) {
				lastMoney = "0";
			} else {
				// Concatenating a Double keeps the decimal part: total "10" minus coupons "3"
				// shows "7.0", and "12.5" minus "5" shows "7.5"; rounded to the fen, "12.3"
				// minus "0.1" shows "12.2".
				lastMoney = Math.round((total - coupons) * 100) / 100.0 + "";
			}
		}
		viewHolder.act_money.setText(lastMoney);
		viewHolder.order_billing_desc.setText(userOrders.get(position).licensePlate);
		// type is compared with equals on the entity's field, so it must be non-null; "2" sends
		// the row to the reservation labels.
		if (userOrders.get(position).type.equals("2")) {
			// Both branches set the icon's visibility, because a reused row may still carry the
			// other state.
			viewHolder.order_type_reserve.setVisibility(View.VISIBLE);
			setReserveStatus(position);
		} else {
			viewHolder.order_type_reserve.setVisibility(View.GONE);
			setOrderStatus(position);
		}
		return convertView;
		

	}

	public enum PayState {
		WAITING, PAYMENT, OVER
	}

	/**
	 * Maps reserveStatus "0" to "5" to a label and a colour; any other value shows "完成" in
	 * #b3b3b3. reserveStatus must be non-null, since equals is called on it.
	 */
	private void setReserveStatus(int position) {
		if (userOrders.get(position).reserveStatus.equals("0")) {
			viewHolder.order_type_pay_tv.setText("已取消");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#b3b3b3"));
		} else if (userOrders.get(position).reserveStatus.equals("1")) {
			viewHolder.order_type_pay_tv.setText("待确认");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#c53336"));
		} else if (userOrders.get(position).reserveStatus.equals("2")) {
			viewHolder.order_type_pay_tv.setText("车场取消");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#b3b3b3"));
		} else if (userOrders.get(position).reserveStatus.equals("3")) {
			viewHolder.order_type_pay_tv.setText("执行中");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#ee9d00"));
		} else if (userOrders.get(position).reserveStatus.equals("4")) {
			viewHolder.order_type_pay_tv.setText("退款申请");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#c53336"));
		} else if (userOrders.get(position).reserveStatus.equals("5")) {
			viewHolder.order_type_pay_tv.setText("退款拒绝");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#b3b3b3"));
		} else {
			viewHolder.order_type_pay_tv.setText("完成");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#b3b3b3"));
		}
	}

	// 0：已取消1：待支付2：已付款3：已完成4：已评价
	private void setOrderStatus(int position) {
		// Any status other than "0" to "3", including an unknown code, falls through to "已评价".
		if (userOrders.get(position).status.equals("0")) {
			viewHolder.order_type_pay_tv.setText("已取消");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#b3b3b3"));
		} else if (userOrders.get(position).status.equals("1")) {
			viewHolder.order_type_pay_tv.setText("待支付");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#c53336"));
		} else if (userOrders.get(position).status.equals("2")) {
			viewHolder.order_type_pay_tv.setText("已付款");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#ee9d00"));
		} else if (userOrders.get(position).status.equals("3")) {
			viewHolder.order_type_pay_tv.setText("完成");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#b3b3b3"));
		} else {
			viewHolder.order_type_pay_tv.setText("已评价");
			viewHolder.order_type_pay_tv.setTextColor(Color.parseColor("#b3b3b3"));
		}
	}

}
