/*
 * Shows the order-confirmation screen for reserving a parking space and hands the chosen details
 * on to the payment screen. On creation it binds views, checks login and plate, then loads park
 * data either for one seller id passed in the intent or for the user's default list, and shows the
 * first or only park. Picking a park, a coupon or a time opens a child screen; onActivityResult
 * takes their results, keeping currentEntity, parkArray, index, type, count and couponsEntity in
 * step and recomputing the displayed price. pay checks that a park and time are shown before
 * passing them on.
 */
package com.solreren.didipark.ui.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.login.BillingActivity;
import com.solreren.didipark.ui.activity.pay.frag.AddTimeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车时确认订单
 */
public class CreateReserveOrderActivity extends BaseActivity {
    /**
     * These double as request and result codes: onActivityResult branches on the result code, so
     * the park and coupon screens must return 1 and 2 respectively.
     */
    public static final int ORDER_TITLE_LV = 1;
    public static final int ORDER_COUPON_LV = 2;

    @Bind({R.id.order_coupon_rl, R.id.order_times_rl, R.id.order_parking_rl, R.id.order_billing_rl})
    List<RelativeLayout> lvList;

    @Bind(R.id.act_money)
    TextView act_money;
    @Bind(R.id.my_money)
    TextView my_money;
    @Bind(R.id.my_billing)
    TextView my_billing;
    @Bind(R.id.my_times)
    TextView my_times;
    @Bind(R.id.order_desc_iv)
    NetworkImageView order_desc_iv;
    @Bind(R.id.parking_address)
    TextView parking_address;
    @Bind(R.id.parking_money_night)
    TextView parking_money_night;
    @Bind(R.id.order_submit)
    Button order_submit;
    @Bind(R.id.iv_my_money)
    ImageView iv_my_money;
    @Bind(R.id.my_parking)
    TextView my_parking;
    @Bind(R.id.tv_reserve_sign)
    TextView tv_reserve_sign;
    @Bind(R.id.my_phone)
    TextView my_phone;
    @Bind(R.id.my_coupon)
    TextView my_coupon;
    @Bind(R.id.parking_money_day)
    TextView parking_money_day;
    /**
     * Parks the user can pick from; filled by either loader and extended when a new park is
     * chosen, then handed to the park picker.
     */
    private ArrayList<LatlngEntity> parkArray = new ArrayList<>();
    private int position = 0;
    /**
     * Position of the chosen time in the current park's serviceItems; reset to 0 when the park
     * changes and reused when a coupon is applied.
     */
    private int index;
    private boolean isBegin;
    private String type;
    private Double count;

    private CouponsEntity couponsEntity;
    private LatlngEntity currentEntity;
    private OrderEntity orderInfo;
    private ArrayList<Charge> charges;
    private ParkManagerController parkManagerController;
    private AddParkController parkController;
    private OrderController orderController;

    /**
     * The controllers are created before init because init can start a network load straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reserve);
        initTopBarForLeft(getString(R.string._reserveorder), R.drawable.btn_back);
        parkManagerController = new ParkManagerController();
        parkController = new AddParkController();
        orderController = new OrderController();
        // Binding must follow setContentView and precede init, which writes into the bound views.
        ButterKnife.bind(this);
        init();
    }


    /**
     * When no plate is stored, loading waits until the plate screen returns result 104; a user who
     * is not logged in leaves the screen at once.
     */
    private void init() {
        setSignText();
        my_phone.setText(mConfigDao.getUserphone());
        if (checkLogin()) {
            String userPlate = mConfigDao.getUserplate();
            if (!TextUtils.isEmpty(userPlate)) {
                my_billing.setText(userPlate.toUpperCase());
                loadParks();
            } else {
                showShortToast("请先绑定车牌号");
                Intent intent = new Intent(mContext, BillingActivity.class);
                startActivityForResult(intent, 104);
            }
        } else {
            finish();
        }
    }

    /**
     * A sellerId extra means the screen was opened for one park, so only that park is loaded;
     * without it the user's default park list is fetched.
     */
    private void loadParks() {
        String mSellerId = getIntent().getStringExtra("sellerId");
        if (TextUtils.isEmpty(mSellerId)) {
            getParkCharges();
        } else { //车场
            getMarketDetail(mSellerId);
        }
    }


    /**
     * The highlight covers characters 37 to 52 of the notice by fixed offsets, so editing the text
     * shifts which characters get the colour and 13dp size.
     */
    private void setSignText() {
        String signbili = "*请填写真实有效的车牌号码与联系电话,方便预定车场和您的一系列沟通与交流;预约时间将在支付的同时开始计算;谢谢配合。";
        SpannableString msp = new SpannableString(signbili);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ee9d00")), 37, 52, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(13, true), 37, 52, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_reserve_sign.append(msp);
    }

    /**
     * One handler serves every clickable view; the back button closes the screen, and the other
     * cases open a picker or start payment.
     */
    @OnClick({R.id.iv_main_left, R.id.order_coupon_rl, R.id.order_times_rl, R.id.order_parking_rl, R.id.order_submit})
    @Override
    public void onClick(View v) {
        // The intent is created for every click but only the coupon and parking cases fill it in.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_main_left:
                finish();
                break;
            case R.id.order_coupon_rl:
                intent.setClass(mContext, PayWithCouponActivity.class);
                startActivityForResult(intent, ORDER_COUPON_LV);
                break;
            case R.id.order_times_rl:
                // The time picker opens only once a park name is shown.
                if (!TextUtils.isEmpty(my_parking.getText())) {
                    show();
                }
                break;
            case R.id.order_parking_rl:
                intent.setClass(mContext, PaybyParkingActivity.class);
                intent.putExtra("parkArray", parkArray);
                intent.putExtra("isBegin", isBegin);
                startActivityForResult(intent, ORDER_TITLE_LV);
                break;
            case R.id.order_submit:
                pay();
                break;
        }
    }


    /**
     * 用户默认车柄信息
     */
    private void getParkCharges() {
        // The loading dialog is dismissed at the end of the callback on every path: null data,
        // failure or success.
        showLoadingDialog(getString(R.string.loading));
        parkManagerController.getParkCharges(getString(R.string.FSGETPARKCHARGES),
                new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        // A null result is treated as a network failure; on a failed response only
                        // the first exception's message is shown.
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                        } else {
                            RetEntity<ParkListEntity> entity = (RetEntity<ParkListEntity>) data;
                            if (entity.success) {
                                parkArray = entity.result.parkArray;
                                isBegin = entity.result.isBegin;
                                // With an empty list the park name is left blank, which keeps the
                                // time picker and pay blocked.
                                if (parkArray.size() == 0) {
                                    my_parking.setText("");
                                } else {
                                    currentEntity = parkArray.get(0);
                                    setParkInfo(currentEntity);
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
     * Every caller passes currentEntity, so the name and charges read from currentEntity come from
     * the same park as the picture and prices.
     */
    private void setParkInfo(LatlngEntity entity) {
        order_desc_iv.setErrorImageResId(R.drawable.err_bg);
        order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
        order_desc_iv.setImageUrl(entity.pic1, ImageDownloader.getInstance().getImageLoader());

        my_parking.setText(currentEntity.sellerName);
        parking_address.setText("位置:" + entity.addressInfo);

        // Price codes: "0" means free, "1" priced per half hour, "2" per hour, and any other value
        // per whole day; the night block below uses the same codes with a per-night unit.
        if (entity.isfree1.equals("0")) {
            parking_money_day.setText("白天:免费");
        } else if (entity.isfree1.equals("1")) {
            parking_money_day.setText("白天:" + entity.price1 + "元/半小时");
        } else if (entity.isfree1.equals("2")) {
            parking_money_day.setText("白天:" + entity.price1 + "元/一小时");
        } else {
            parking_money_day.setText("白天:" + entity.price1 + "元/一天");
        }

        if (entity.isfree2.equals("0")) {
            parking_money_night.setText("夜晚:免费");
        } else if (entity.isfree2.equals("1")) {
            parking_money_night.setText("夜晚:" + entity.price2 + "元/半小时");
        } else if (entity.isfree2.equals("2")) {
            parking_money_night.setText("夜晚:" + entity.price2 + "元/一小时");
        } else {
            parking_money_night.setText("夜晚:" + entity.price2 + "元/一夜");
        }
        // The charge items stored here are what the time picker lists, so the time index later
        // returned refers to this park's serviceItems.
        setTimes(currentEntity);
    }


    //车场信息首次进入
    private void getMarketDetail(String mSellerId) {
        // The user id goes to the request together with the seller id, and the response nests the
        // park's details under auditPark.
        String userID = mConfigDao.getUserId();
        showLoadingDialog(getString(R.string.loading));
        parkController.getParkInfoCharges(getString(R.string.FsGetParkInfoCharges), userID, mSellerId,
                new SimpleCallback() {

                    @Override
                    public void onCallback(Object data) {
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                        } else {
                            RetEntity<LatlngEntity> entity = (RetEntity<LatlngEntity>) data;
                            if (entity.success) {
                                LatlngEntity parkEntity = entity.result;

                                // The nested park is copied into a plain entry so it has the same
                                // shape as entries from the default list and can be shown and
                                // picked the same way.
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
                                // parkArray is not cleared first, so this park is added to
                                // whatever the list already holds.
                                parkArray.add(latlng);
                                currentEntity = latlng;
                                setParkInfo(currentEntity);
                            } else {
                                showShortToast(entity.exceptions.get(0).message);
                            }
                        }
                        hideLoadingDialog();
                    }
                });
    }


    //车场收费项目
    private void setTimes(LatlngEntity ll) {
        charges = ll.serviceItems;
    }

    /**
     * Request code 107; the returned "index" is read in onActivityResult under result code 107.
     */
    private void show() {
        Intent intent = new Intent(mContext, AddTimeActivity.class);
        intent.putExtra("charges", charges);
        startActivityForResult(intent, 107);
    }

    /**
     * Reads values from the screen, not fields, so a park and time count as chosen only once their
     * text views are non-empty.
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
            // The money text, type, count, coupon (null if none chosen) and park go to the payment
            // screen as extras; an actual price after the coupon is not passed.
            Intent intent = new Intent(this, PayReserveOrderActivity.class);
            intent.putExtra("time", time);
            intent.putExtra("charge", charge);
            intent.putExtra("count", count);
            intent.putExtra("type", type);
            intent.putExtra("couponsEntity", couponsEntity);
            intent.putExtra("currentEntity", currentEntity);
            startAnimActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch uses resultCode, so each child screen's result code, not the request code,
        // decides which branch runs.
        if (resultCode != RESULT_CANCELED) {
            switch (resultCode) {
                case 104://绑定车牌号码
                    // An empty plate coming back from the plate screen closes this screen, since
                    // no order can be made without one.
                    String billing = data.getStringExtra("billing");
                    if (!TextUtils.isEmpty(billing)) {
                        my_billing.setText(billing.toUpperCase());
                        loadParks();
                    } else {
                        finish();
                    }
                    break;
                case ORDER_COUPON_LV://use coupon
                    couponsEntity = (CouponsEntity) data.getSerializableExtra("couponsEntity");
                    my_coupon.setText("停车代金卷" + couponsEntity.amount + "元");
                    my_coupon.setBackgroundResource(R.drawable.order_coupon);

                    // The price is recalculated only when a park exists and a time is picked. It
                    // uses the picked time's index.
                    if (parkArray.size() > 0 && !TextUtils.isEmpty(my_times.getText())) {
                        // Example: charge "10" and coupon amount "3" show "7.0"; a coupon of "12"
                        // shows "0" instead of a negative price.
                        Double charge = Double.parseDouble(currentEntity.serviceItems.get(index).charge);
                        Double coupon = Double.parseDouble(couponsEntity.amount);
                        if (coupon > charge) {
                            act_money.setText("0");
                        } else {
                            act_money.setText(charge - coupon + "");
                        }
                        act_money.setVisibility(View.VISIBLE);
                    }
                    break;
                case ORDER_TITLE_LV://选择车场
                    if (data != null) {
                        currentEntity = (LatlngEntity) data.getSerializableExtra("parkEntity");
                        setParkInfo(currentEntity);
                        // A park is appended only if no entry already has its sellerID, so
                        // repeated picks of one park don't duplicate it in the picker list.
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
                        } else {
                            parkArray.add(currentEntity);
                        }
                        // A new park invalidates the old time and prices: the texts are cleared,
                        // index returns to 0 and both price views are hidden until a time is
                        // picked.
                        my_times.setText("");
                        index = 0;
                        my_money.setText("");
                        act_money.setText("");
                        my_parking.setText(currentEntity.sellerName);
                        iv_my_money.setVisibility(View.GONE);
                        act_money.setVisibility(View.GONE);
                    }
                    break;

                case 107://选择时间
                    if (data != null) {
                        // -1 is the default when no index extra is returned; the local index
                        // shadows the field, so it is copied into this.index explicitly.
                        Integer index = data.getIntExtra("index", -1);
                        if (index != -1) {
                            this.index = index;
                            // The time label comes from charges while type, count and charge come
                            // from currentEntity.serviceItems; setTimes made these the same list.
                            my_times.setText(charges.get(index).time);
                            type = currentEntity.serviceItems.get(index).type;
                            count = currentEntity.serviceItems.get(index).count;

                            Double charge = Double.parseDouble(currentEntity.serviceItems.get(index).charge);
                            Double coupon = 0.0;

                            // Without a chosen coupon the discount is 0, so the actual price
                            // equals the charge, e.g. charge 5.0 shows "5.0".
                            if (couponsEntity != null) {
                                coupon = Double.parseDouble(couponsEntity.amount);
                            }
                            // my_money holds the full price and is what pay sends as "charge";
                            // act_money shows the price after the coupon, floored at 0.
                            my_money.setText(charge + "");
                            iv_my_money.setVisibility(View.VISIBLE);

                            if (coupon > charge) {
                                act_money.setText("0");
                            } else {
                                act_money.setText(charge - coupon + "");
                            }
                            act_money.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The controllers are dropped before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        parkManagerController = null;
        orderController = null;
        super.onDestroy();
    }

}
