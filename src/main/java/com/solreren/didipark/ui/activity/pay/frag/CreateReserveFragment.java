/*
 * Screen for building a parking reservation: the user picks a car park, a reservation duration and
 * an optional coupon, sees the price, and then hands everything to the payment screen. On view
 * creation it binds views, creates its controllers, fills phone and plate from mConfigDao, and
 * requests the car park list; the first park in that list becomes currentEntity. Row clicks start
 * picker activities for a result. onActivityResult updates currentEntity, the chosen duration
 * index, type, count and coupon, and recomputes the payable amount as charge minus coupon, floored
 * at zero. pay checks that a park and a duration are shown before starting the order screen with
 * the collected state.
 */
package com.solreren.didipark.ui.activity.pay.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.solreren.didipark.controller.AddParkController;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.controller.ParkManagerController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.Charge;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.CouponsEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.entity.park.ParkListEntity;
import com.solreren.didipark.ui.activity.base.BaseFragment;
import com.solreren.didipark.ui.activity.pay.PayReserveOrderActivity;
import com.solreren.didipark.ui.activity.pay.PayWithCouponActivity;
import com.solreren.didipark.ui.activity.pay.PaybyParkingActivity;

import java.util.ArrayList;
import java.util.List;

public class CreateReserveFragment extends BaseFragment {

	/**
	 * Filled by the binder with the coupon, times, parking and billing rows, in that order.
	 */
	@Bind({ R.id.order_coupon_rl, R.id.order_times_rl, R.id.order_parking_rl, R.id.order_billing_rl })
	List<RelativeLayout> lvList;

	/**
	 * Root of the inflated layout, returned to the framework as the fragment's view.
	 */
	private View mView;
	/**
	 * Request code for the car park picker; onActivityResult matches the same value as a result
	 * code.
	 */
	public static final int ORDER_TITLE_LV = 1;
	/**
	 * Request code for the coupon picker, handled the same way.
	 */
	public static final int ORDER_COUPON_LV = 2;
	@Bind(R.id.order_desc_iv)
	NetworkImageView order_desc_iv;

	@Bind(R.id.iv_my_money)
	ImageView iv_my_money;

	@Bind(R.id.my_parking)
	TextView my_parking;

	@Bind(R.id.act_money)
	TextView act_money;

	@Bind(R.id.my_coupon)
	TextView my_coupon;

	@Bind(R.id.parking_money_day)
	TextView parking_money_day;

	@Bind(R.id.my_money)
	TextView my_money;

	@Bind(R.id.parking_money_night)
	TextView parking_money_night;

	@Bind(R.id.parking_address)
	TextView parking_address;

	@Bind(R.id.tv_reserve_sign)
	TextView tv_reserve_sign;

	@Bind(R.id.my_billing)
	TextView my_billing;

	@Bind(R.id.my_phone)
	TextView my_phone;

	@Bind(R.id.my_times)
	TextView my_times;

	@Bind(R.id.order_submit)
	Button order_submit;

	/**
	 * Copied from the chosen service item when a duration result arrives, and passed unchanged to
	 * the order screen.
	 */
	private Double count;
	private String type;
	private OrderEntity orderInfo;
	private CouponsEntity couponsEntity;
	private ParkManagerController parkManagerController;
	private AddParkController parkController;
	/**
	 * Starts empty and is replaced by the server list. Parks chosen in the picker are appended
	 * when no entry has the same sellerID, and the whole list is sent to the picker.
	 */
	private ArrayList<LatlngEntity> parkArray = new ArrayList<LatlngEntity>();
	/**
	 * Service items of the current park, set by setTimes. Their positions match
	 * currentEntity.serviceItems, so one index serves both lists.
	 */
	private ArrayList<Charge> charges;
	/**
	 * Position of the chosen duration. It is reset to 0 when the park changes and reused when a
	 * coupon arrives later.
	 */
	private int index;
	private boolean isBegin;
	private int position = 0;
	private OrderController orderController;
	private LatlngEntity currentEntity;// 当前选择的停车场
	private Context context;

	public CreateReserveFragment(Context context)
	{
		this.context = context;
	}

	/** For the framework, which recreates the fragment on restore; mContext comes from getActivity(). */
	public CreateReserveFragment()
	{
	}

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With a null parent, the layout root's own layout parameters are not applied against
		// container.
		mView = inflater.inflate(R.layout.activity_create_reserve_fg, null);

		// Binding must come before init, because init writes to the bound views. The controllers
		// are created first because getParkCharges uses parkManagerController.
		ButterKnife.bind(this, mView);

		parkManagerController = new ParkManagerController();
		parkController = new AddParkController();
		orderController = new OrderController();

		init();
		return mView;
	}

	private void init()
	{
		setSignText();//设置提示文字
		my_phone.setText(mConfigDao.getUserphone());
		String userPlate = mConfigDao.getUserplate();
		// Plate is shown upper-cased using the default locale.
		userPlate = userPlate.toUpperCase();
		my_billing.setText(userPlate);
		getParkCharges();
	}

	/**
	 * 设置提示文字，并突出显示预约时间的说明
	 */
	private void setSignText()
	{
		SpannableString msp = new SpannableString("*请填写真实有效的车牌号码与联系电话,方便预定车场和您的一系列沟通与交流;预约时间将在支付的同时开始计算;谢谢配合。");
		// Characters 37 up to, but not including, 52 (15 characters) are coloured #ee9d00. The
		// next line sets the same range to 13 density-independent pixels, because the true flag
		// makes the size dip.
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ee9d00")), 37, 52, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(13, true), 37, 52, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// append keeps any text already in tv_reserve_sign and adds the styled message after it.
		tv_reserve_sign.append(msp);
	}

	@OnClick({ R.id.order_coupon_rl, R.id.order_times_rl, R.id.order_parking_rl,
			R.id.order_submit })
	public void onClick(View v)
	{
		// The intent is only filled and used by the parking and coupon branches.
		Intent intent = new Intent();
		// The request codes used here are 1, 107 and 2. onActivityResult matches the result code
		// against 1, 107 and 2, so the started screens must return those values as their result
		// code.
		switch (v.getId())
		{
		// 停车场
		case R.id.order_parking_rl:
			intent.setClass(mContext, PaybyParkingActivity.class);
			intent.putExtra("parkArray", parkArray);
			intent.putExtra("isBegin", isBegin);
			startActivityForResult(intent, ORDER_TITLE_LV);
			break;
		// 预约时长
		case R.id.order_times_rl:
			// The duration picker opens only once a park name is shown, because its list comes
			// from that park's service items.
			if (!TextUtils.isEmpty(my_parking.getText()))
			{
				show();
			}
			break;
		// 代金卷
		case R.id.order_coupon_rl:
			intent.setClass(mContext, PayWithCouponActivity.class);
			startActivityForResult(intent, ORDER_COUPON_LV);
			break;
		// 确定下单
		case R.id.order_submit:
			pay();
			break;
		default:
			break;
		}

	}

	private void show()
	{
		// The picker must return 107 as its result code, or onActivityResult ignores the choice.
		Intent intent = new Intent(mContext, AddTimeActivity.class);
		intent.putExtra("charges", charges);
		startActivityForResult(intent, 107);
	}

	/**
	 * 获取停车场的收费标准
	 */
	private void getParkCharges()
	{
		// The dialog is hidden at the end of the callback on every path except an early return
		// when the fragment is no longer added.
		showLoadingDialog(getString(R.string.loading));
		parkManagerController.getParkCharges(getString(R.string.FSGETPARKCHARGES), new SimpleCallback() {

			@Override
			public void onCallback(Object object)
			{
				if (!isAdded()) return; // the screen was closed before the answer came
				// A null object is reported as a network error.
				if (object == null)
				{
					showShortToast(getString(R.string.common_neterror));
				} else
				{
					@SuppressWarnings("unchecked") RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) object;
					if (entity.success)
					{
						// The whole list is replaced, and the first entry becomes the current
						// park.
						parkArray = entity.result.parkArray;
						isBegin = entity.result.isBegin;
						if (parkArray.size() == 0)
						{
							// An empty list clears the park name, which keeps the duration row and
							// pay from going further.
							my_parking.setText("");
						} else
						{
							currentEntity = parkArray.get(0);
							setParkInfo(currentEntity);
						}
					} else
					{
						// Only the first exception's message is shown.
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}

	/**
	 * 设置停车场信息
	 */
	private void setParkInfo(LatlngEntity entity)
	{
		// The same drawable serves as placeholder and error image, so it shows both while loading
		// and after a failed load.
		order_desc_iv.setErrorImageResId(R.drawable.err_bg);
		order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
		order_desc_iv.setImageUrl(entity.pic1, ImageDownloader.getInstance().getImageLoader());
		// Every caller passes currentEntity, so the name and the other fields come from the same
		// object.
		my_parking.setText(currentEntity.sellerName);
		parking_address.setText("位置:" + entity.addressInfo);
		// The code in isfree1 selects the wording: "0" is free, "1" is price per half hour, "2" is
		// per hour, and any other value is per day.
		if (entity.isfree1.equals("0"))
		{
			parking_money_day.setText("白天:免费");
		} else
		{
			if (entity.isfree1.equals("1"))
			{
				parking_money_day.setText("白天:" + entity.price1
						+ "元/半小时");
			} else if (entity.isfree1.equals("2"))
			{
				parking_money_day.setText("白天:" + entity.price1
						+ "元/一小时");
			} else
			{
				parking_money_day.setText("白天:" + entity.price1
						+ "元/一天");
			}
		}
		// isfree2 uses the same codes for the night rate, with the last case per night.
		if (entity.isfree2.equals("0"))
		{
			parking_money_night.setText("夜晚:免费");
		} else
		{
			if (entity.isfree2.equals("1"))
			{
				parking_money_night.setText("夜晚:" + entity.price2
						+ "元/半小时");
			} else if (entity.isfree2.equals("2"))
			{
				parking_money_night.setText("夜晚:" + entity.price2
						+ "元/一小时");
			} else
			{
				parking_money_night.setText("夜晚:" + entity.price2
						+ "元/一夜");
			}
		}
		// Keeps charges in step with the displayed park, so the duration picker lists this park's
		// items.
		setTimes(currentEntity);
	}

	/**
	 * Fetches one park by seller id and copies the listed auditPark fields into a new
	 * LatlngEntity. It appends that entity to parkArray without the sellerID check used elsewhere
	 * and makes it the current park.
	 */
	private void getMarketDetail(String sellerId)
	{
		String userID = mConfigDao.getUserId();
		showLoadingDialog(getString(R.string.loading));
		parkController.getParkInfoCharges(getString(R.string.FsGetParkInfoCharges), userID, sellerId,
				new SimpleCallback() {

					@Override
					public void onCallback(Object object)
					{
						if (!isAdded()) return; // the screen was closed before the answer came
						if (object == null)
						{
							showShortToast(getString(R.string.common_neterror));
						} else
						{
							@SuppressWarnings("unchecked") RetEntity<LatlngEntity> entity = (RetEntity<LatlngEntity>) object;
							if (entity.success)
							{
								LatlngEntity parkEntity = entity.result;
								LatlngEntity latlng = new LatlngEntity();
								latlng.sellerID = parkEntity.auditPark.sellerID;
								latlng.sellerName = parkEntity.auditPark.sellerName;
								latlng.serviceItems = parkEntity.auditPark.serviceItems;
								latlng.isfree1 = parkEntity.auditPark.isfree1;
								latlng.isfree2 = parkEntity.auditPark.isfree2;
								latlng.price1 = parkEntity.auditPark.price1;
								latlng.price2 = parkEntity.auditPark.price2;
								latlng.addressInfo = parkEntity.auditPark.addressInfo;
								latlng.pic1 = parkEntity.auditPark.pic1;

								parkArray.add(latlng);
								currentEntity = latlng;
								setParkInfo(currentEntity);
							} else
							{
								showShortToast(entity.exceptions.get(0).message);
							}
						}
						hideLoadingDialog();
					}
				});
	}

	private void setTimes(LatlngEntity ll)
	{
		charges = ll.serviceItems;
	}

	/**
	 * 支付
	 */
	private void pay()
	{
		// All three values are read back from the displayed views, trimmed.
		String curparking = my_parking.getText().toString().trim();
		String time = my_times.getText().toString().trim();
		String charge = my_money.getText().toString().trim();
		// The park is checked before the time. The charge text is not checked.
		if (TextUtils.isEmpty(curparking))
		{
			showShortToast("请选择车场");
		} else if (TextUtils.isEmpty(time))
		{
			showShortToast("请选择停车时间");
		} else
		{
			Intent intent = new Intent(mContext, PayReserveOrderActivity.class);
			intent.putExtra("time", time);
			intent.putExtra("charge", charge);
			intent.putExtra("count", count);
			intent.putExtra("type", type);
			// couponsEntity is null here when no coupon result has arrived.
			intent.putExtra("couponsEntity", couponsEntity);
			intent.putExtra("currentEntity", currentEntity);
			startAnimActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The switch matches result codes 107, 1 and 2. Activity.RESULT_OK is -1, so a picker
		// returning it reaches no case.
		if (resultCode != Activity.RESULT_CANCELED)
			switch (resultCode)
			{
			case 107:
				if (data != null)
				{
					// -1 is the default when the extra is missing. The index is applied to charges
					// and currentEntity.serviceItems, which are the same list after setTimes.
					Integer index = data.getIntExtra("index", -1);
					if (index != -1)
					{
						this.index = index;
						my_times.setText(charges.get(index).time);
						type = currentEntity.serviceItems.get(index).type;
						count = currentEntity.serviceItems.get(index).count;
						// Example: charge "10" and coupon "3" show my_money "10.0" and act_money
						// "7.0", because Double concatenation keeps the decimal. A coupon of "15"
						// shows "0".
						Double charge = Double.parseDouble(currentEntity.serviceItems
								.get(index).charge);
						// With no coupon chosen, the payable amount equals the charge.
						Double coupon = 0D;
						if (couponsEntity != null)
						{
							coupon = Double.parseDouble(couponsEntity.amount);
						}
						my_money.setText("" + charge);
						iv_my_money.setVisibility(View.VISIBLE);
						if (coupon > charge)
						{
							act_money.setText("0");
						} else
						{
							act_money.setText(charge - coupon + "");
						}
						act_money.setVisibility(View.VISIBLE);
					}
				}
				break;
			// 停车场
			case ORDER_TITLE_LV:
				if (data != null)
				{

					// The chosen park replaces currentEntity and redraws its details and charges.
					currentEntity = (LatlngEntity) data.getSerializableExtra("parkEntity");
					setParkInfo(currentEntity);

					if (parkArray.size() > 0)
					{
						boolean isContain = false;
						for (LatlngEntity entity : parkArray)
						{
							if (entity.sellerID.equals(currentEntity.sellerID))
							{
								isContain = true;
								break;
							}
						}
						if (!isContain)
						{
							parkArray.add(currentEntity);
						}
					} else
					{
						parkArray.add(currentEntity);
					}
					// Changing park clears the duration and the amounts and resets index, because
					// the old index referred to the previous park's items; pay then requires a new
					// duration.
					my_times.setText("");
					index = 0;
					my_money.setText("");
					act_money.setText("");
					my_parking.setText(currentEntity.sellerName);
					iv_my_money.setVisibility(View.GONE);
					act_money.setVisibility(View.GONE);
				}
				break;
			// 代金券
			case ORDER_COUPON_LV:
				// Each coupon result replaces the previous coupon, and the label shows its amount.
				couponsEntity = (CouponsEntity) data.getSerializableExtra("couponsEntity");
				my_coupon.setText("停车代金卷" + couponsEntity.amount + "元");
				my_coupon.setBackgroundResource(R.drawable.order_coupon);
				// Recalculates the payable amount with the stored index, once a duration is
				// picked.
				if (parkArray.size() > 0 && !TextUtils.isEmpty(my_times.getText()))
				{
					// Uses the stored index, which the 107 branch set for this park whenever
					// my_times is non-empty.
					Double charge = Double.parseDouble(currentEntity.serviceItems
							.get(index).charge);
					Double coupon = Double.parseDouble(couponsEntity.amount);
					if (coupon > charge)
					{
						act_money.setText("0");
					} else
					{
						act_money.setText(charge - coupon + "");
					}
					act_money.setVisibility(View.VISIBLE);
				}
				break;
			}
	}

	@Override
	public void onDestroy()
	{
		// Controllers are dropped here; the callbacks return early through isAdded once the
		// fragment is gone.
		parkManagerController = null;
		orderController = null;
		super.onDestroy();
	}
}
