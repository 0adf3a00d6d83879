/*
 * Shows a parking reservation before it is placed. It uses a serialized LatlngEntity for the lot,
 * an optional CouponsEntity, and time, charge, type and count extras from the starting intent.
 * init reads those extras once into fields and works out the amount due, and pay later sends the
 * lot id, time, stored plate, coupon number, type and count to the server through
 * OrderController.reserve. On a successful reply the earlier reservation screens are removed from
 * taskManager, ParkReserveDetailActivity opens with the returned order, and this activity
 * finishes. There is no payment method to choose here: submit creates the reservation directly.
 */
package com.solreren.didipark.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.CouponsEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkReserveDetailActivity;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;

public class PayReserveOrderActivity extends BaseActivity {

    @Bind(R.id.my_phone)
    TextView my_phone;

    @Bind(R.id.order_submit)
    Button order_submit;

    @Bind(R.id.my_billing)
    TextView my_billing;

    @Bind(R.id.pay_item_own)
    RelativeLayout pay_item_own;

    @Bind(R.id.order_park_money_tv)
    TextView order_park_money_tv;

    @Bind(R.id.order_desc_iv)
    NetworkImageView order_desc_iv;

    @Bind(R.id.order_park_coupon_tv)
    TextView order_park_coupon_tv;

    @Bind(R.id.my_parking)
    TextView my_parking;

    @Bind(R.id.order_park_time_tv)
    TextView order_park_time_tv;

    @Bind(R.id.act_money)
    TextView act_money;

    private final String TAG = "PayOrderActivity";

    private LatlngEntity currentEntity;
    private CouponsEntity couponsEntity;
    private OrderEntity orderInfo;

    private ArrayList<LatlngEntity> parkArray = new ArrayList<LatlngEntity>();
    private int index;
    private ParkManagerController parkManagerController;
    private OrderController orderController;
    private boolean isBegin;
    private String time;
    private String charge;
    private String type;
    private Double count;
    private int position = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_order);

        // Must follow setContentView so the binder finds the views; init then writes to all of
        // them.
        ButterKnife.bind(this);
        initTopBarForLeft("支付订单", R.drawable.btn_back);

        parkManagerController = new ParkManagerController();
        orderController = new OrderController();

        init();

    }


    private void init() {
        currentEntity = (LatlngEntity) getIntent().getSerializableExtra("currentEntity");
        couponsEntity = (CouponsEntity) getIntent().getSerializableExtra("couponsEntity");
        time = getIntent().getStringExtra("time");
        charge = getIntent().getStringExtra("charge");
        type = getIntent().getStringExtra("type");
        // A missing count defaults to 1.0; a missing time, charge or type string stays null and is
        // passed on as null.
        count = getIntent().getDoubleExtra("count",1);
        my_parking.setText(currentEntity.sellerName);
        order_park_time_tv.setText(time);
        order_park_money_tv.setText(charge);
        my_phone.setText(mConfigDao.getUserphone());
        my_billing.setText(mConfigDao.getUserplate());
        CLog.d(TAG,"pic" + currentEntity.pic1);
        order_desc_iv.setErrorImageResId(R.drawable.err_bg);
        order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
        order_desc_iv.setImageUrl(currentEntity.pic1, ImageDownloader.getInstance().getImageLoader());
        // A null coupon entity and one with an empty couponsNo both show no coupon and use the
        // full charge as the amount due.
        if (couponsEntity != null) {
            if (TextUtils.isEmpty(couponsEntity.couponsNo)) {
                order_park_coupon_tv.setText("无");
                act_money.setText(charge);
            } else {
                order_park_coupon_tv.setBackgroundResource(R.drawable.order_coupon);
                order_park_coupon_tv.setText("停车代金卷" + couponsEntity.amount + "元");
                // charge must parse as a number here or parseDouble throws NumberFormatException.
                Double mCharge = Double.parseDouble(charge);
                Double coupon = Double.parseDouble(couponsEntity.amount);
                // Example: charge "10" and amount "3" give 10.0 - 3.0, shown as "7.0" because
                // there is no rounding step; amount "12" shows "0", and an amount equal to the
                // charge falls to the else branch and shows "0.0".
                if (coupon > mCharge) {
                    act_money.setText("0");
                } else {
                    act_money.setText(mCharge - coupon + "");
                }
            }
        }else {
            order_park_coupon_tv.setText("无");
            act_money.setText(charge);
        }
        act_money.setVisibility(View.VISIBLE);
    }


    @Override
    @OnClick({R.id.iv_main_left, R.id.order_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.order_submit:
                pay();
                break;
            default:
                break;
        }

    }

    private void pay() {
        String parkId = currentEntity.sellerID;
        // The plate is read from mConfigDao at submit time, not from the text shown in my_billing.
        reserveOrder(parkId, time, mConfigDao.getUserplate());
    }

    private void reserveOrder(String parkId, String time, String licensePlate) {
        showLoadingDialog(getString(R.string.loading));
        // couponsNo is sent only when a coupon entity exists, otherwise null; type and count pass
        // through unchanged from the intent.
        orderController.reserve(getString(R.string.FSCREATERESERVEORDER), parkId, time, licensePlate, couponsEntity == null ? null : couponsEntity.couponsNo,type,count, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        OrderEntity userOrderInfo = entity.result.userOrderInfo;
                        // A successful reply without userOrderInfo leaves the user on this screen,
                        // with only the dialog hidden.
                        if (userOrderInfo != null) {
                            closeAcitcity();
                            // An existing ParkReserveDetailActivity in the task is reused and the
                            // screens above it are cleared, as the detail navigation in
                            // PayOrderActivity does.
                            Intent inPrd = new Intent(mContext, ParkReserveDetailActivity.class).addFlags(
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            inPrd.putExtra("userOrder", userOrderInfo);
                            inPrd.putExtra("isReserve",true);
                            startAnimActivity(inPrd);
                            finish();
                        }
                    } else {
                        // Assumes a failed reply carries at least one exception; an empty list
                        // throws IndexOutOfBoundsException.
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                hideLoadingDialog();
            }
        });
    }

    private void closeAcitcity() {
        // Removes each earlier screen by name only when taskManager lists it, so an unopened
        // screen is skipped.
        if (taskManager.containsName("CreateReserveOrderActivity")) {
            taskManager.removeActivity("CreateReserveOrderActivity");
        }

        if (taskManager.containsName("PayActivity")) {
            taskManager.removeActivity("PayActivity");
        }
    }

    @Override
    protected void onDestroy() {
        parkManagerController = null;
        orderController = null;
        super.onDestroy();
    }

}
