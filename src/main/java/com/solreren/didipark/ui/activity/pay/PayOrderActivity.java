/*
 * Shows one parking order, passed in as a serialized UserPayOrderEntity, lets the user pick one of
 * three payment rows, and reports the payment to the server before opening the order detail
 * screen. onCreate binds views and builds the controllers, then init fills the screen and works
 * out the amount due after any coupon. onClick records the picked row in position, and pay
 * branches on it: the cash and own rows go straight to paySuccess, while the alipay row starts an
 * Alipay flow whose outcome comes back through mHandler, which calls paySuccess on success. The
 * server callback in paySuccess either opens ParkMessageDetailActivity or shows an error toast.
 */
package com.solreren.didipark.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.controller.ParkManagerController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.core.pay.alipay.Alipay;
import com.solreren.didipark.core.pay.alipay.PayResult;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.entity.park.LatlngEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.mine.parkmessage.ParkMessageDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class PayOrderActivity extends BaseActivity {

    @Bind(R.id.my_phone)
    TextView my_phone;

    @Bind(R.id.order_submit)
    Button order_submit;

    @Bind(R.id.my_billing)
    TextView my_billing;

    @Bind(R.id.order_park_money_tv)
    TextView order_park_money_tv;

    @Bind(R.id.order_desc_iv)
    NetworkImageView order_desc_iv;

    /**
     * Indices 0, 1, 2 of this list are the cash, own and alipay rows, the same values onClick
     * stores in position.
     */
    @Bind({R.id.pay_item_cash, R.id.pay_item_own, R.id.pay_item_alipay})
    List<RelativeLayout> reList;

    @Bind(R.id.order_park_coupon_tv)
    TextView order_park_coupon_tv;

    @Bind(R.id.my_parking)
    TextView my_parking;

    @Bind(R.id.order_park_time_tv)
    TextView order_park_time_tv;

    @Bind(R.id.act_money)
    TextView act_money;

    private final String TAG = "PayOrderActivity";

    private UserPayOrderEntity currentEntity;
    private ArrayList<LatlngEntity> parkArray = new ArrayList<LatlngEntity>();
    private int index;
    private ParkManagerController parkManagerController;
    private OrderController orderController;
    private boolean isBegin;
    /**
     * Index of the selected payment row; it starts at 0, so submitting without tapping a row takes
     * the cash branch of pay.
     */
    private int position = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);

        // Must run after setContentView because the binder looks the views up in that layout; init
        // relies on every bound field being non-null.
        ButterKnife.bind(this);
        initTopBarForLeft("支付订单", R.drawable.btn_back);

        parkManagerController = new ParkManagerController();
        orderController = new OrderController();

        init();

    }

    private void init() {
        // The caller must put this extra in the intent; if it is missing, currentEntity is null
        // and the next line throws.
        currentEntity = (UserPayOrderEntity) getIntent().getSerializableExtra("currentEntity");
        my_parking.setText(currentEntity.parkName);
        order_park_time_tv.setText(currentEntity.times);
        order_park_money_tv.setText(currentEntity.charge);
        my_billing.setText(mConfigDao.getUserplate());
        my_phone.setText(mConfigDao.getUserphone());
        order_desc_iv.setErrorImageResId(R.drawable.err_bg);
        order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
        order_desc_iv.setImageUrl(currentEntity.parkPic, ImageDownloader.getInstance().getImageLoader());
        if (!TextUtils.isEmpty(currentEntity.coupons)) {
            order_park_coupon_tv.setBackgroundResource(R.drawable.order_coupon);
            order_park_coupon_tv.setText("停车代金卷" + currentEntity.coupons + "元");
            // Both strings must parse as numbers or parseDouble throws NumberFormatException;
            // charge is only parsed when a coupon is present.
            Double mCharge = Double.parseDouble(currentEntity.charge);
            Double coupon = Double.parseDouble(currentEntity.coupons);
            // A coupon of 12 against a charge of 10 shows exactly "0", the text that pay later
            // compares against to skip Alipay.
            if (coupon >= mCharge) {
                act_money.setText("0");
            } else {
                // Rounds to two decimals: charge 10.5 and coupon 3.33 give about 7.1700000001,
                // times 100 rounds to 717, and 717 / 100.0 shows 7.17.
                act_money.setText(Math.round((mCharge - coupon) * 100) / 100.0 + "");
            }
        } else {
            order_park_coupon_tv.setText("无");
            act_money.setText(currentEntity.charge);
        }
        act_money.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.iv_main_left, R.id.order_submit, R.id.pay_item_cash, R.id.pay_item_own, R.id.pay_item_alipay})
    @Override
    public void onClick(View view) {
        // All five clicks share this method; the three payment rows only update position and the
        // check marks, and nothing is sent to the server until order_submit.
        switch (view.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.order_submit:
                pay();
                break;
            case R.id.pay_item_alipay:
                position = 2;
                changeState(position);
                break;
            case R.id.pay_item_own:
                position = 1;
                changeState(position);
                break;
            case R.id.pay_item_cash:
                position = 0;
                changeState(position);
                break;
            default:
                break;
        }

    }

    private void pay() {
        // Clears any dialog still showing before a branch either opens a fresh one in paySuccess
        // or hands off to the Alipay flow.
        hideLoadingDialog();
        if (position == 0) {
            paySuccess(0, "0");
        }
        // Skips Alipay when nothing is due: the amount text is exactly "0" only when init found
        // the coupon covers the charge or the charge string itself is "0", and then the order is
        // reported with the same type as the own row.
        if (position == 2) {
            if(act_money.getText().toString().equals("0")){
                paySuccess(0, "3");
            }else {
                // Alipay is given mHandler, whose handleMessage receives the result; paySuccess is
                // not called here but only from the handler after a success status.
                Alipay alipay = new Alipay(currentEntity, mHandler, (Activity) mContext);
                alipay.aliPay();
            }
        } else if (position == 1) {
            paySuccess(0, "3");
        }

    }

    private void changeState(int index) {
        // Each row's child at index 3 must be an ImageView or the cast throws ClassCastException;
        // the selected index gets the selected drawable and every other row the normal one.
        for (int i = 0; i < reList.size(); i++) {
            if (i == index) {
                RelativeLayout paylv = reList.get(i);
                ImageView img = (ImageView) paylv.getChildAt(3);
                img.setImageResource(R.drawable.ai_pay_selected);
            } else {
                RelativeLayout otherPaylv = reList.get(i);
                ImageView otherImg = (ImageView) otherPaylv.getChildAt(3);
                otherImg.setImageResource(R.drawable.ai_pay_normal);
            }
        }
    }

    /**
     * start is always 0 from the callers shown; type is "0" from the cash branch, "3" from the own
     * row or a zero-amount alipay submit, and "2" after a successful Alipay result.
     */
    private void paySuccess(Integer start,String type) {
        showLoadingDialog(getString(R.string.loading));
        orderController.paySuccess(getString(R.string.FSPAYSUCCESS), currentEntity.orderNO, start, type, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                // A null result is treated as a network failure; otherwise the success flag
                // chooses between navigating and showing the first server exception message, and
                // the dialog is hidden in every case afterwards.
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {
                    RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
                    if (entity.success) {
                        inParkMessageDetail(entity.result.userOrderInfo);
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

    private void inParkMessageDetail(OrderEntity orderEntity) {
        closeAcitcity();
        // CLEAR_TOP with SINGLE_TOP reuses a ParkMessageDetailActivity already in the task,
        // clearing the activities above it and handing it this intent instead of creating a second
        // copy.
        Intent inPmd = new Intent(mContext, ParkMessageDetailActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        inPmd.putExtra("userOrder", orderEntity);
        startAnimActivity(inPmd);
        finish();
    }

    private void closeAcitcity() {
        // Each removal is guarded by containsName, so a screen that was never opened in this flow
        // is skipped.
        if (taskManager.containsName("CreateOrderActivity")) {
            taskManager.removeActivity("CreateOrderActivity");
        }
        if (taskManager.containsName("ParkMessagesActivity")) {
            taskManager.removeActivity("ParkMessagesActivity");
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

    // 支付宝支付结果回调
    Handler mHandler = new Handler() {
        // The Handler is built without a Looper argument, so it belongs to the thread that
        // constructs the activity, the main thread, and handleMessage can show toasts and start
        // paySuccess directly.
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; its obj must be the raw result string that PayResult
            // splits into status and info.
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                        paySuccess(0, "2");
                    } else {
                        // This status only shows a toast and the order is not reported, so
                        // paySuccess runs solely for the success status.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT)
                                    .show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT)
                                    .show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
}
