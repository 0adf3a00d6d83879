/*
 * Builds a parking order form. It loads the user's parks and their priced time slots, lets the
 * user pick a park, a time slot and a coupon in child screens, and submits the order. On creation
 * the views are bound and a park-charges request runs; its callback preselects the first park and
 * caches that park's slots in charges. onClick launches the picker screens and onActivityResult
 * applies each result. Picking a park clears the time and amounts. Picking a time or coupon
 * recomputes the payable amount as slot charge minus coupon, never below zero. currentEntity,
 * charges, index, type, count and couponsEntity are the shared state that submitOrder later reads.
 */
package com.solreren.didipark.ui.activity.pay.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.controller.ParkManagerController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.Charge;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.CouponsEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.ui.activity.base.BaseFragment;
import com.solreren.didipark.ui.activity.pay.PayOrderActivity;
import com.solreren.didipark.ui.activity.pay.PayWithCouponActivity;
import com.solreren.didipark.ui.activity.pay.PaybyParkingActivity;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderFragment extends BaseFragment {

	/**
	 * Keeps the given context in its own field. The rest of the class uses mContext.
	 */
	public CreateOrderFragment(Context c) {
		this.context = c;
	}

	/** For the framework, which recreates the fragment on restore; mContext comes from getActivity(). */
	public CreateOrderFragment() {
	}

	private Context context;
	private View mView;
	/**
	 * The four option rows as one list, filled by the generated binder.
	 */
	@Bind({ R.id.order_coupon_rl, R.id.order_times_rl, R.id.order_parking_rl,
			R.id.order_billing_rl })
	List<RelativeLayout> lvList;

	@Bind(R.id.my_coupon)
	TextView my_coupon;

	@Bind(R.id.parking_money_night)
	TextView parking_money_night;

	@Bind(R.id.order_submit)
	Button order_submit;

	@Bind(R.id.my_parking)
	TextView my_parking;
	@Bind(R.id.my_money)
	TextView my_money;
	@Bind(R.id.my_times)
	TextView my_times;
	@Bind(R.id.iv_charge)
	ImageView iv_charge;

	@Bind(R.id.order_desc_iv)
	NetworkImageView order_desc_iv;

	@Bind(R.id.parking_money_day)
	TextView parking_money_day;

	@Bind(R.id.my_billing)
	TextView my_billing;

	@Bind(R.id.parking_address)
	TextView parking_address;

	@Bind(R.id.act_money)
	TextView act_money;

	private ParkManagerController parkManagerController;
	private OrderController orderController;
	private OrderEntity orderInfo;
	/**
	 * Starts empty rather than null, so the size checks and the park picker work before the fetch
	 * returns.
	 */
	private ArrayList<LatlngEntity> parkArray = new ArrayList<LatlngEntity>();
	private ArrayList<Charge> charges;
	private int position = 0;
	private String type;
	private Double count;
	private boolean isBegin;
	private CouponsEntity couponsEntity;
	/**
	 * Used both as request codes when starting child screens and as result-code labels in
	 * onActivityResult.
	 */
	public static final int ORDER_TITLE_LV = 1, ORDER_COUPON_LV = 2;

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with no parent; ButterKnife.bind then resolves every annotated field against
		// this view.
		mView = inflater.inflate(R.layout.activity_create_order, null);
		ButterKnife.bind(this, mView);

		parkManagerController = new ParkManagerController();
		orderController = new OrderController();
		String userPlate = mConfigDao.getUserplate();
		// The stored plate is shown uppercased in the billing row.
		my_billing.setText(userPlate.toUpperCase());
		getParkCharges();
		return mView;

	}

	@OnClick({ R.id.order_coupon_rl,
			R.id.order_times_rl, R.id.order_parking_rl, R.id.order_submit })
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.order_parking_rl:
			intent.setClass(mContext, PaybyParkingActivity.class);
			intent.putExtra("parkArray", parkArray);
			intent.putExtra("isBegin", isBegin);
			startActivityForResult(intent, ORDER_TITLE_LV);
			break;
		case R.id.order_times_rl:
			// The time picker opens only once a park name is showing, since the slot list comes
			// from the selected park.
			if (!TextUtils.isEmpty(my_parking.getText())) {
				show();
			}

			break;

		case R.id.order_coupon_rl:

			intent.setClass(mContext, PayWithCouponActivity.class);
			startActivityForResult(intent, ORDER_COUPON_LV);
			break;
		case R.id.order_submit:
			pay();
			break;
		default:
			break;
		}
	}

	private void show() {
		Intent intent = new Intent(mContext, AddTimeActivity.class);
		intent.putExtra("charges", charges);
		// Request 107 pairs with AddTimeActivity returning result code 107, which is the case
		// onActivityResult handles.
		startActivityForResult(intent, 107);
	}

	private void getParkCharges() {
		showLoadingDialog(getString(R.string.loading));
		parkManagerController.getParkCharges(
				getString(R.string.FSGETPARKCHARGES), new SimpleCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onCallback(Object data) {
						if (!isAdded()) return; // the screen was closed before the answer came
						if (data == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) data;
							if (entity.success) {
								parkArray = entity.result.parkArray;
								isBegin = entity.result.isBegin;
								// With no parks the name stays empty, which keeps the time picker
								// closed and makes pay() ask for a park.
								if (parkArray.size() == 0) {
									my_parking.setText("");
								} else {
									// The first park is preselected, which also loads its slots
									// into charges.
									currentEntity = parkArray.get(0);
									setParkInfo(currentEntity);
								}
							} else {
								// Only the first error message from the response is shown.
								showShortToast(entity.exceptions.get(0).message);
							}

						}
						// Runs after every outcome, including a null response, so the loading
						// dialog always closes.
						hideLoadingDialog();
					}
				});
	}

	private LatlngEntity currentEntity;

	private void setParkInfo(LatlngEntity entity) {
		// The same placeholder is used while loading and on failure.
		order_desc_iv.setErrorImageResId(R.drawable.err_bg);
		order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
		order_desc_iv.setImageUrl(entity.pic1, ImageDownloader.getInstance()
				.getImageLoader());
		// Reads from currentEntity, which every caller has just set to the same object it passes
		// as entity.
		my_parking.setText(currentEntity.sellerName);
		parking_address.setText("位置:"+entity.addressInfo);

		// isfree1 picks the day label: "0" means free, "1" a half-hour price, "2" an hourly price,
		// and any other value a per-day price.
		if (entity.isfree1.equals("0")) {
			parking_money_day.setText("白天:免费");
		} else if (entity.isfree1.equals("1")) {
			parking_money_day
					.setText("白天:" + entity.price1 + "/半小时");
		} else if (entity.isfree1.equals("2")) {
			parking_money_day
					.setText("白天:" + entity.price1 + "/一小时");
		} else {
			parking_money_day
					.setText("白天:" + entity.price1 + "/一天");
		}

		// The night label follows the same codes, except that the fallback is per night.
		if (entity.isfree2.equals("0")) {
			parking_money_night.setText("夜晚:免费");
		} else if (entity.isfree2.equals("1")) {
			parking_money_night
					.setText("夜晚:" + entity.price2 + "/半小时");
		} else if (entity.isfree2.equals("2")) {
			parking_money_night
					.setText("夜晚:" + entity.price2 + "/一小时");
		} else {
			parking_money_night
					.setText("夜晚:" + entity.price2 + "/一夜");
		}
		// Replacing charges means the next time picker lists this park's slots.
		setTimes(currentEntity);
	}
	
	private void setTimes(LatlngEntity ll){
		 // Shares the park's own list, so charges.get(i) and currentEntity.serviceItems.get(i) are
		 // the same slot.
		 charges = ll.serviceItems;
	}

	/**
	 * Park is checked before time, and both texts are trimmed, so whitespace-only text counts as
	 * empty.
	 */
	private void pay() {
		String curparking = my_parking.getText().toString().trim();
		String time = my_times.getText().toString().trim();
		String charge = my_money.getText().toString().trim();
		if (TextUtils.isEmpty(curparking)) {
			showShortToast("请选择车场");
		} else if (TextUtils.isEmpty(time)) {
			showShortToast("请选择停车时间");
		} else {
			// my_money is written whenever a time is picked and cleared along with the time, so a
			// non-empty time goes with a numeric amount here.
			submitOrder(currentEntity.sellerID, time, charge);
		}
	}

	private void submitOrder(String parkId, String time, String charge) {
		showLoadingDialog(getString(R.string.loading));
		// Sends the coupon number only if one was picked, otherwise null, along with the type and
		// count from the last picked slot.
		orderController.createPayOrder(getString(R.string.FSCREATEPAYORDER),
				parkId, time, Double.parseDouble(charge),
				couponsEntity == null ? null : couponsEntity.couponsNo, type,
				count, new SimpleCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onCallback(Object data) {
						if (!isAdded()) return; // the screen was closed before the answer came
						if (data == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							RetEntity<UserPayOrderEntity> entity = (RetEntity<UserPayOrderEntity>) data;
							if (entity.success) {
								UserPayOrderEntity userPayOrder = entity.result.userPayOrder;
								// A successful response without an order changes nothing on screen
								// apart from closing the dialog.
								if (userPayOrder != null) {
									Intent intent = new Intent(mContext,
											PayOrderActivity.class);
									intent.putExtra("currentEntity",
											userPayOrder);
									startAnimActivity(intent);
									// The host activity closes after the payment screen opens, so
									// back does not return to this form.
									getActivity().finish();
								}
							} else {
								showShortToast(entity.exceptions.get(0).message);
							}

						}
						hideLoadingDialog();
					}
				});
	}

	/**
	 * Position of the last picked slot in currentEntity.serviceItems. It is reset to 0 when the
	 * park changes.
	 */
	private int index;

	@Override
	public void onActivityResult(int request, int resultCode, Intent data) {
		super.onActivityResult(request, resultCode, data);

		// Branches on the result code set by the child screen, not on the request code. Codes
		// without a case, such as -1 from AddTimeActivity's exit, are ignored.
		switch (resultCode) {
		case Activity.RESULT_CANCELED:
			break;
		// A picked park is shown and then added to parkArray only if no entry has the same
		// sellerID. This keeps the list passed to the park picker unique by seller.
		case ORDER_TITLE_LV:
			if (data != null) {
				currentEntity = (LatlngEntity) data
						.getSerializableExtra("parkEntity");
				setParkInfo(currentEntity);
				if (parkArray.size() > 0) {
					boolean isContain = false;
					for (LatlngEntity entity : parkArray) {
						if (entity.sellerID.equals(currentEntity.sellerID)) {
							isContain = true;
							break;
						}
					}
					if (!isContain) {
						parkArray.add(currentEntity);
					}
				}else{
					parkArray.add(currentEntity);
				}
				my_parking.setText(currentEntity.sellerName);
				// The previous slot, amount and payable total belonged to the old park, so they
				// are cleared and hidden until a new time is picked.
				my_times.setText("");
				index = 0;
				my_money.setText("");
				act_money.setText("");
				iv_charge.setVisibility(View.GONE);
				act_money.setVisibility(View.GONE);
				}
			break;
			
		case ORDER_COUPON_LV:
			// The voucher label shows the coupon's amount in yuan.
			couponsEntity = (CouponsEntity) data
			.getSerializableExtra("couponsEntity");
			my_coupon
					.setText("停车代金卷" + couponsEntity.amount + "元");
			my_coupon
			.setBackgroundResource(R.drawable.order_coupon);
			// The payable amount uses the charge at the last picked index, once a slot is picked.
			if (parkArray.size() > 0 && !TextUtils.isEmpty(my_times.getText())) {
				Double charge = Double.parseDouble(currentEntity.serviceItems.get(index).charge);
				Double coupon = Double.parseDouble(couponsEntity.amount);
				// For example, a charge of 10.0 with a coupon of 3.0 shows "7.0", while a coupon
				// of 12.0 shows "0".
				if (coupon > charge) {
					act_money.setText("0");
				}else{
					act_money.setText((charge - coupon)+"");
				}
				act_money.setVisibility(View.VISIBLE);
				}	break;
			
		case 107:
			if (data != null) {
				// -1 comes from back, or from confirming with an empty list, and leaves the
				// current choice untouched.
				Integer index = data.getIntExtra("index", -1);
				if(index != -1){
					this.index = index;
					my_times.setText(charges.get(index).time);
					// type and count are kept for submitOrder. The charge is parsed from text, so
					// "15" with no coupon shows "15.0" for both amounts.
					type = currentEntity.serviceItems.get(index).type;
					count = currentEntity.serviceItems.get(index).count;
					Double charge = Double.parseDouble(currentEntity.serviceItems.get(index).charge);
					Double coupon = 0.0;
					if(couponsEntity != null){
						// Without a coupon the deduction stays 0.0, so the payable amount equals
						// the charge.
						coupon = Double.parseDouble(couponsEntity.amount);
					}
					my_money.setText(charge+"");
					iv_charge.setVisibility(View.VISIBLE);
					if (coupon > charge) {
						act_money.setText("0");
					}else{
						act_money.setText((charge - coupon)+"");
					}
					act_money.setVisibility(View.VISIBLE);
				
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Drops the controller references before the base teardown. Pending callbacks return early
		// through their isAdded check.
		parkManagerController = null;
		orderController = null;
		super.onDestroy();
	}

}
