/*
 * Shows one parking reservation order passed in through the intent and lets the user extend it.
 * onCreate binds the views, then ininData fills the text fields and colours a three-step progress
 * strip according to reserveStatus. Tapping the add-time row on a status "3" order fetches renewal
 * charges and opens a picker. onActivityResult then sends the picked charge to renewOrder, which
 * redraws the screen from the returned order on success. orderInfo and charges are state shared
 * across these steps.
 */
package com.solreren.didipark.ui.activity.mine.parkmessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.Charge;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ParkReserveDetailActivity extends BaseActivity{
	@Bind({R.id.order_submit, R.id.order_manager, R.id.order_state})List<ImageView> ivList;
	@Bind({R.id.order_submit_line_, R.id.order_manager_line_, R.id.order_addtime_line})List<ImageView> ivlineList;
	@Bind(R.id.order_park_time_tv)TextView order_park_time_tv;
	@Bind(R.id._submit)Button _submit;
	@Bind(R.id.order_add_sign_tv)TextView order_add_sign_tv;
	@Bind(R.id.order_park_money_tv)TextView order_park_money_tv;
	@Bind(R.id.order_park_coupon_tv)TextView order_park_coupon_tv;
	@Bind(R.id.order_addtime_rl)RelativeLayout order_addtime_rl;
	@Bind(R.id.order_state_tv)TextView order_state_tv;
	@Bind(R.id.order_addtime)RelativeLayout order_addtime;

	@Bind(R.id.my_phone)TextView my_phone;
	@Bind(R.id.my_billing)TextView my_billing;

	@Bind(R.id.park_time)TextView park_time;
	@Bind(R.id.rl_order_clock)RelativeLayout rl_order_clock;
	@Bind(R.id.order_desc_iv)NetworkImageView order_desc_iv;
	@Bind(R.id.my_parking)TextView my_parking;

	/**
	 * Filled by getRenewCharges and then read by onActivityResult using the index the picker
	 * returns, so it must be the same list that was sent to the picker.
	 */
	private ArrayList<Charge> charges;
	private OrderController orderController;
	/**
	 * The order on screen. Every rendering step reads from it, and a successful renewal replaces
	 * it.
	 */
	private OrderEntity orderInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because bind looks the annotated views
		// up in it.
		setContentView(R.layout.activity_park_reserve_detail);
		initTopBarForLeft(getString(R.string._parkreserve_detail_title), R.drawable.btn_back);
		ButterKnife.bind(this);
		orderController = new OrderController();
		orderInfo = (OrderEntity) getIntent().getSerializableExtra("userOrder");
		// Without the "userOrder" extra nothing is rendered, and the views keep their layout
		// defaults.
		if(orderInfo!=null){
			ininData();
		}
	}

	/**
	 * 初始化数据
	 */
	private void ininData() {
		order_desc_iv.setErrorImageResId(R.drawable.err_bg);
		order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
		order_desc_iv.setImageUrl(orderInfo.parkPic, ImageDownloader.getInstance().getImageLoader());
		my_parking.setText(orderInfo.parkName);
		order_park_time_tv.setText(orderInfo.times);
		my_phone.setText(orderInfo.contact);
		my_billing.setText(orderInfo.licensePlate);
		order_park_money_tv.setText(orderInfo.actual);
		
		// Empty or null coupons show "无". Otherwise the amount is wrapped in text, so coupons "5"
		// becomes "停车代金券5元".
		if(TextUtils.isEmpty(orderInfo.coupons)){
			order_park_coupon_tv.setText("无");
		}else{
			order_park_coupon_tv.setText("停车代金券"+orderInfo.coupons+"元");
		}
		if(!TextUtils.isEmpty(orderInfo.parkingType)){
			if(orderInfo.parkingType.equals("1")){
				rl_order_clock.setVisibility(View.GONE);
			}else{
				rl_order_clock.setVisibility(View.VISIBLE);
				// Seconds are cut off by keeping each time only up to its last colon. For example,
				// a start of "08:30:00" and an end of "10:00:00" give createDate followed by "
				// 08:30 - 10:00".
				park_time.setText(orderInfo.createDate+" "+orderInfo.startTime.substring(0,orderInfo.startTime.lastIndexOf(":")) +" - "+orderInfo.endTime.substring(0, orderInfo.endTime.lastIndexOf(":")));
			}
		}
		// This check runs after the parkingType one and sets the row's visibility again, so it
		// decides the final state. The row is hidden for the day and night strings and shown for
		// any other value.
		if(orderInfo.times.equals(getString(R.string.order_day))||
				orderInfo.times.equals(getString(R.string.order_night))){
			rl_order_clock.setVisibility(View.GONE);
		}else{
			rl_order_clock.setVisibility(View.VISIBLE);
		}


		// Keep setFinishOrder after the clock checks above, because a cancelled order hides
		// rl_order_clock after those checks may have shown it. reserveStatus holds the codes that
		// the order list shows (ParkingMessageAdapter): "1" 待确认, "2" 车场取消, "3" 执行中, and
		// "6" 完成; each matches at most one branch across setManOrder and setFinishOrder.
		setSurOrder();
		setManOrder();
		setFinishOrder();
	}

	/**
	 * 商品状态判定 成功提交预定单
	 */
	private void setSurOrder() {
		// The first step is marked done for every order, whatever its status.
		ivList.get(0).setBackgroundResource(R.drawable.bgorder_pre);//成功提交预定单
	}

	/**
	 * 商品状态判定 管理员处理 正在处理预定
	 */
	private void setManOrder() {
		//已支付是待确认 已确认是正在处理预定 已完成是评价  订单取消是取消
		if(orderInfo.reserveStatus.equals("1")){
			//添加时间图标灰色
			order_addtime.setBackgroundResource(R.drawable.bgorder_addtime_nor);
			//正在处理预定订单
			ivList.get(1).setBackgroundResource(R.drawable.bgorder_managerwait);
			//处理预定到添加时间直接的线灰色
			ivlineList.get(0).setBackgroundResource(R.drawable.order_submit_line_nor);
			ivlineList.get(2).setBackgroundResource(R.drawable.order_time_line_nor);
		}else if(orderInfo.reserveStatus.equals("3")){
			//添加时间图标正常
			order_addtime.setBackgroundResource(R.drawable.bgorder_addtime_);
			//处理完毕
			ivList.get(1).setBackgroundResource(R.drawable.bgorder_managerok);
			//处理预定到添加时间直接的线正常
			ivlineList.get(0).setBackgroundResource(R.drawable.order_submit_line_pre);
			ivlineList.get(2).setBackgroundResource(R.drawable.order_time_line_pre);
			// For status "3" the manager step is done and the lines are normal, and parkingType
			// "1" hides the add-time row. Statuses that match neither branch keep the layout's
			// default drawables here.
			if("1".equals(orderInfo.parkingType)){
				order_addtime_rl.setVisibility(View.GONE);
			}


		}
	}

	/**
	 * 订单完成判定状态 已完成 订单取消
	 */
	private void setFinishOrder(){
		if(orderInfo.reserveStatus.equals("6")){
			//把评价图标设置
			ivList.get(2).setBackgroundResource(R.drawable.bgorder_over);
			//完成此图标正常
			ivList.get(1).setBackgroundResource(R.drawable.bgorder_managerok);
			ivlineList.get(0).setBackgroundResource(R.drawable.order_submit_line_pre);
			ivlineList.get(1).setBackgroundResource(R.drawable.order_manager_line_pre);
			order_addtime_rl.setVisibility(View.GONE);
		}else if(orderInfo.reserveStatus.equals("2") ){//订单取消
			ivList.get(1).setBackgroundResource(R.drawable.bgorder_managerok);
			ivList.get(2).setBackgroundResource(R.drawable.bgorder_cancel);
			//预定到处理的直接线正常
			ivlineList.get(0).setBackgroundResource(R.drawable.order_submit_line_pre);
			ivlineList.get(1).setBackgroundResource(R.drawable.order_submit_line_cancel);	
			// A cancelled order shows "车场已满" as its state label and hides both the add-time row
			// and the time row.
			order_state_tv.setText("车场已满");
			order_addtime_rl.setVisibility(View.GONE);
			rl_order_clock.setVisibility(View.GONE);
		}

		
	}
	/**
	 * 点击主区域事件
	 * @param v
	 */
	@OnClick({R.id.iv_main_left,R.id._submit,R.id.order_addtime})
	public void onclick(View v){
		switch (v.getId()) {
		case R.id.iv_main_left:
			finish();
		break;
		case R.id._submit:
			finish();
		break;
		case R.id.order_addtime:
			// Adding time is allowed only for status "3"; any other status gets a toast asking the
			// user to wait for the manager.
			if(orderInfo.reserveStatus.equals("3")){
				getRenewCharges(orderInfo.orderNO);
			}else{
				showShortToast("等待管理员确认");
			}
			
			break;
		default:

			break;
		}
	}
	/**
	 * 获取续费金额
	 */
	private void getRenewCharges(String orderNO){
		// The callback receives null on a network failure. Otherwise it gets a RetEntity whose
		// success flag decides between using result.charges and showing the first exception
		// message.
		orderController.getRenewCharges(getString(R.string.FsRenewCharges),orderNO,new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				if(data == null){
					showShortToast(getString(R.string.common_neterror));
				}else{
					RetEntity<Charge> entity = (RetEntity<Charge>) data;
					if(entity.success){
						charges = entity.result.charges;
						// An empty charge list opens nothing and shows no message. Request code
						// 107 tags the picker.
						if(charges.size()>0){
							Intent intent = new Intent(mContext,ConfrimTimeActivity.class);
							intent.putExtra("charges", charges);
							startActivityForResult(intent, 107);
						}
					}else{
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}
	
	/**
	 * 续费
	 */
	private void renewOrder(String orderNO,double charge){
		// The loading dialog is dismissed at the end of the callback in every branch.
		showLoadingDialog(getString(R.string.loading));
		orderController.renewOrder(getString(R.string.FSRENEWORDER),orderNO, charge, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				if(data == null){
					showShortToast(getString(R.string.common_neterror));
				}else{
					RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
					if(entity.success){
						showShortToast("续费成功!");
						// The returned order replaces the one on screen, and ininData redraws all
						// fields and the status strip from it.
						orderInfo = entity.result.userOrderInfo;
						if(orderInfo!=null){
							ininData();
						}
						order_add_sign_tv.setText("+");
					}else{
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts to result code 107 from the picker. The "index" extra defaults to -1 when it is
		// absent, and in that case no renewal is sent.
		if(resultCode == 107){//续费返回
			if(data!=null){
				Integer index = data.getIntExtra("index",-1);
				if(index != -1){
					// The chosen charge's count value is passed to renewOrder as the renewal
					// amount.
					renewOrder(orderInfo.orderNO,charges.get(index).count);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the order reference before the base class finishes its teardown.
		orderInfo = null;
		super.onDestroy();
	}
}
