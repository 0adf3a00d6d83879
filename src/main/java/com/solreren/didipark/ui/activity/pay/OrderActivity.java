/*
 * Builds a parking order: the user picks a parking spot, a duration and optionally a coupon, and
 * the screen shows the charge and the amount due before submitting. onCreate either takes a spot
 * passed in by the caller or fetches the spot list through ParkManagerController. The chosen
 * LatlngEntity's serviceItems feed the times array, and the picker index selects both the shown
 * time and the matching charge. Spot and coupon choices return through onActivityResult. submit
 * reads the text views and sends the payment through OrderController.
 */
package com.solreren.didipark.ui.activity.pay;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.controller.ParkManagerController;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.CouponsEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.ui.activity.base.loc.BaseLocActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessageDetailActivity;
import com.solreren.didipark.ui.gui.NumberPicker.NumberPicker;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseLocActivity {
	protected static final String TAG = "OrderActivity";

	/**
	 * The order follows the ids: index 1 is the time row that anchors the popup, and index 2 is
	 * the coupon row whose screen position places it.
	 */
	@Bind({ R.id.order_title_lv, R.id.order_time_lv, R.id.order_coupon_lv })
	List<RelativeLayout> lvList;

	@Bind(R.id.current_parking)
	TextView current_parking;

	@Bind(R.id.park_time)
	TextView park_time;

	@Bind(R.id.order_money_desc)
	TextView order_money_desc;

	@Bind(R.id.order_pay_desc)
	TextView order_pay_desc;

	@Bind(R.id.park_money_desc)
	TextView park_money_desc;

	@Bind(R.id.order_submit)
	Button order_submit;

	@Bind(R.id.btn_back)
	ImageView btn_back;

	@Bind(R.id.pay_item_alipay)
	RelativeLayout pay_item_alipay;
	@Bind(R.id.pay_item_wechat)
	RelativeLayout pay_item_wechat;
	@Bind(R.id.pay_item_cash)
	RelativeLayout pay_item_cash;

	private OrderController orderController;
	private ParkManagerController parkManagerController;

	/**
	 * Labels from the current spot's serviceItems, one per item in the same order, so a picker
	 * index is also an index into serviceItems. The field is null when the spot has no items.
	 */
	private String[] times;

	public static final int ORDER_TITLE_LV = 1;
	public static final int ORDER_COUPON_LV = 2;
	/**
	 * One Intent is reused for both child screens. setClass overwrites the target each time, and
	 * the parkArray extra put earlier stays on it.
	 */
	Intent intent = new Intent();

	/**
	 * Set only by the picker listener and reset to 0 when a new spot arrives, so confirming
	 * without scrolling uses times[0].
	 */
	private int index;// 当前选中的停车时间下标

	private LatlngEntity currentEntity;// 当前选中的泊车位
	private ArrayList<LatlngEntity> parkArray = new ArrayList<>();
	private CouponsEntity couponsEntity;
	/**
	 * 是否是从停车详情页面跳来的
	 */
	private boolean isPpDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order);
		parkManagerController = new ParkManagerController();
		orderController = new OrderController();
		ButterKnife.bind(this);

		if (checkLogin()) {

			isPpDetail = getIntent().getBooleanExtra("isPpDetail", false);
			System.out.println("isPpDetail:" + isPpDetail);
			if (isPpDetail) {// 从停车详情页面来的，使用传入的车位

				currentEntity = (LatlngEntity) getIntent().getSerializableExtra(
						"parkEntity");
				// If the extra is missing, the fields stay empty and currentEntity stays null, so
				// submit asks for a spot.
				if (currentEntity != null) {
					current_parking.setText(currentEntity.sellerName);
					setTimes(currentEntity);// 设置时间
					parkArray.add(currentEntity);
					park_time.setText("");
					order_money_desc.setText("");
					order_pay_desc.setText("");
					park_money_desc.setText("");
				}
			} else {
				getParkCharges();
			}
		} else {
			finish();
		}
		System.out.println("oncreate");
	}

	@Override
	@OnClick({ R.id.btn_back, R.id.order_title_lv, R.id.order_time_lv,
			R.id.order_coupon_lv, R.id.order_submit, R.id.pay_item_cash,
			R.id.pay_item_alipay, R.id.pay_item_wechat })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.order_title_lv:// 选择停车车位
			// With a passed-in spot the list has not been fetched yet. The fetch runs first and
			// its callback opens PaybyParkingActivity; otherwise the loaded parkArray is sent
			// directly.
			if (isPpDetail) {
				getParkCharges();
			} else {
				intent.setClass(mContext, PaybyParkingActivity.class);
				intent.putExtra("parkArray", parkArray);
				startActivityForResult(intent, ORDER_TITLE_LV);
			}
			break;
		case R.id.order_time_lv:// 选择停车时间，这里是一级菜单
			if (!TextUtils.isEmpty(current_parking.getText()) && times != null)//已选择车位，且车位有停车时间
				show();
			break;
		case R.id.order_coupon_lv:// 是否使用优惠券
			intent.setClass(mContext, PayWithCouponActivity.class);
			startActivityForResult(intent, ORDER_COUPON_LV);
			break;
		case R.id.order_submit:// 提交
			submit();
			break;
		case R.id.pay_item_cash:// 现金
			showShortToast("现金支付");
			break;

		case R.id.pay_item_alipay:// 支付宝
		case R.id.pay_item_wechat:// 微信
			showShortToast("暂不支持");
			break;
		}

	}


	private void submit() {

		String times = park_time.getText().toString().trim();// 停车时长
		String charge = order_money_desc.getText().toString().trim();// 支付金额
		if (currentEntity == null) {// 车位未加载
			showShortToast("请选择车位");
			return;
		}
		String sellerID = currentEntity.sellerID;// 卖家id
		String parkId = currentEntity.sellerID; // 停车id

		// The picker's confirm button is the only place that fills the duration, and a spot change
		// clears it, so empty means no time was confirmed for the current spot.
		if (TextUtils.isEmpty(times)) {
			showShortToast("请选择停车时间");
		} else {
			showLoadingDialog(getString(R.string.loading));

			// The charge sent is the full order_money_desc value, not the reduced order_pay_desc.
			// The coupon is passed separately by its number, or null when none was picked.
			orderController.payMentParking("https://app.parking.example/service/ap/app/FsPayMentParking", parkId, times, // 停车时间
					Double.parseDouble(charge),
					couponsEntity == null ? null : couponsEntity.couponsNo,
					new SimpleCallback() {

						@Override
						public void onCallback(Object out) {
							if (out == null) {
								showShortToast(getString(R.string.common_neterror));
							} else {
								RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) out;
								if (entity.success) {
									OrderEntity orderInfo = entity.result.orderInfo;
									if (orderInfo != null) {
										hideLoadingDialog();
										Intent intent = new Intent(mContext,
												ParkMessageDetailActivity.class)
												.addFlags(
														Intent.FLAG_ACTIVITY_CLEAR_TOP
																| Intent.FLAG_ACTIVITY_SINGLE_TOP);
										intent.putExtra("userOrder", orderInfo);
										startAnimActivity(intent);
										finish();
									}
								} else {
									showShortToast(entity.exceptions.get(0).message);
								}
							}
							// Runs on every path, so the dialog is hidden whether the call failed,
							// was rejected or succeeded.
							hideLoadingDialog();
						}

					});
		}
	}

	/** 选择停车时间界面 */
	private void show() {
		View mView = LayoutInflater.from(this).inflate(
				R.layout.popu_picker_time, null);

		init(mView);

		final PopupWindow popu = new PopupWindow(mView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		popu.setBackgroundDrawable(new BitmapDrawable());
		popu.setOutsideTouchable(true);

		popu.setFocusable(true);// 获取焦点 ,否则无法点击

		// The popup's top-left corner goes to the coupon row's absolute screen position. With
		// Gravity.NO_GRAVITY, x and y are absolute, so lvList.get(1) only supplies the window to
		// attach to.
		int[] location = new int[2];
		lvList.get(2).getLocationOnScreen(location);// 获取在当前屏幕的绝对位置

		mView.measure(0, 0);
		popu.showAtLocation(lvList.get(1), Gravity.NO_GRAVITY, location[0],
				location[1]);

		TextView select_ok = (TextView) mView.findViewById(R.id.select_ok);
		select_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				park_time.setText(times[index]);

				CLog.d(TAG, "index:" + index);
				try {
					// The amount due is the charge minus the coupon, floored at zero. For example,
					// charge "10" with coupon "3" shows 7.0, and with coupon "12" it shows 0. A
					// parse failure is printed and skips the remaining updates, but park_time has
					// already changed.
					Double charge = Double
							.parseDouble(currentEntity.serviceItems.get(index).charge);

					order_money_desc.setText(charge + "");
					if (!TextUtils.isEmpty(park_money_desc.getText().toString())) {// 已使用优惠券
						Double coupon = Double.parseDouble(park_money_desc
								.getText().toString());
						if (coupon > charge) {
							order_pay_desc.setText("0");
						} else {
							order_pay_desc.setText((charge - coupon) + "");
						}
					} else {
						order_pay_desc.setText(charge + "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (popu.isShowing())
					popu.dismiss();
			}
		});

		TextView select_cancel = (TextView) mView
				.findViewById(R.id.select_cancel);
		select_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popu.isShowing())
					popu.dismiss();
			}
		});

	}

	private void init(View v) {
		NumberPicker end = (NumberPicker) v.findViewById(R.id.end_numberPicker);
		// Picker values run from 0 to times.length-1 and show the labels from times. show is
		// reached only when times is non-null, and setTimes never leaves it empty.
		end.setMaxValue(times.length - 1);
		end.setMinValue(0);
		end.setFocusable(true);
		end.setFocusableInTouchMode(true);
		end.setDisplayedValues(times);

		end.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal,
					int newVal, EditText focusView) {

				index = newVal;

			}
		});
	}

	/**
	 * 获取停车的时间信息
	 * 
	 */
	private void getParkCharges() {
		showLoadingDialog(getString(R.string.loading));
		parkManagerController.getParkCharges("https://app.parking.example/service/ap/app/FsGetParkCharges",
				new SimpleCallback() {

			@Override
			public void onCallback(Object out) {
				if (out == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) out;
					if (entity.success) {
						if(isPpDetail){//如果是从停车详情页过来的，直接进去选择车位
							// Fetched spots are appended to the list that already holds the
							// passed-in spot, so each fetch in this mode grows parkArray further.
							parkArray.addAll(entity.result.parkArray);
							intent.setClass(mContext, PaybyParkingActivity.class);
							intent.putExtra("parkArray", parkArray);
							startActivityForResult(intent, ORDER_TITLE_LV);
						}else{
							// In this mode the fetch runs only from onCreate, so the server list
							// replaces the initial empty one.
							parkArray = entity.result.parkArray;

						}
						// The first spot becomes the default selection; when a spot was passed in,
						// that is still the passed spot.
						if (parkArray.size() == 0) {
							current_parking.setText("");
						} else {
							currentEntity = parkArray.get(0);

							current_parking.setText(currentEntity.sellerName);
							setTimes(currentEntity);// 设置时间
						}
					} else {
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}

	private void setTimes(LatlngEntity latEntity) {
		if (latEntity.serviceItems.size() > 0) {
			times = new String[latEntity.serviceItems.size()];
			for (int i = 0; i < latEntity.serviceItems.size(); i++) {
				times[i] = latEntity.serviceItems.get(i).time;
			}
		} else {
			times = null;// 该车位没有停车时间
			return;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code the child sets, not on requestCode. A child screen must
		// return 1 (ORDER_TITLE_LV) or 2 (ORDER_COUPON_LV) as its result code for it to be
		// handled.
		if (resultCode != RESULT_CANCELED) {
			switch (resultCode) {
			case ORDER_TITLE_LV:// 选择车位
				// A new spot clears the chosen time, the index and all amounts, including the
				// coupon text, so the user must pick the time again.
				currentEntity = (LatlngEntity) data
						.getSerializableExtra("parkEntity");
				setTimes(currentEntity);// 设置时间
				current_parking.setText(currentEntity.sellerName);
				park_time.setText("");
				index = 0;
				order_money_desc.setText("");
				order_pay_desc.setText("");
				park_money_desc.setText("");
				break;
			case ORDER_COUPON_LV:// 优惠券
				couponsEntity = (CouponsEntity) data
						.getSerializableExtra("couponsEntity");

				// The coupon amount is shown at once. The amount due is recomputed only if a time
				// is already chosen, with the same zero floor as the picker: charge 5 with coupon
				// 8 gives 0.
				park_money_desc.setText(couponsEntity.amount);
				if (parkArray.size() > 0 && !TextUtils.isEmpty(park_time.getText())) {// 有指定数量 的停车位，且已选择停车时间
					Double charge = Double
							.parseDouble(currentEntity.serviceItems.get(index).charge);
					Double coupon = Double.parseDouble(park_money_desc
							.getText().toString());// 优惠券金额

					if (coupon > charge) {
						order_pay_desc.setText("0");
					} else {
						order_pay_desc.setText((charge - coupon) + "");
					}
				}
				break;
			}

		}
	}
}
