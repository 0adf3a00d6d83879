/*
 * Shows one coupon's details. onCreate binds the views, reads the coupon number from the
 * "couponsNo" extra and asks the user controller for that coupon. The callback writes the number,
 * end day, amount and memo into the four bound text views. The only button closes the screen.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.UserController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.CoupInfoEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

import java.util.List;

public class CouponInfoActivity extends BaseActivity {

    @Bind(R.id.btn_c)
    Button btn_c;
    /**
     * The order of ids fixes the indexes used in getUserCouponsInfo: 0 number, 1 end date, 2
     * amount, 3 scope note.
     */
    @Bind({R.id.c_no, R.id.end_date,R.id.c_money,R.id.coupon_scope_message})
    List<TextView> list;
    UserController userController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_info);
        ButterKnife.bind(this);
        userController = new UserController();
        String couponsNo=getIntent().getStringExtra("couponsNo");
        getUserCouponsInfo(couponsNo);
    }

    @OnClick(R.id.btn_c)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_c:
                finish();
                break;
        }
    }

    private void getUserCouponsInfo(String couponsNo) {
        // No loading dialog is shown, so until the reply arrives the text views keep whatever the
        // layout gives them.
        userController.getUserCouponsInfo(getString(R.string.GETUSERCOUPONS),couponsNo, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {

                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {

                    RetEntity<CoupInfoEntity> result = (RetEntity<CoupInfoEntity>) data;
                    if (result.success) {
                        list.get(0).setText(result.result.couponsItem.couponsNo);
                        list.get(1).setText(result.result.couponsItem.endDay);
                        // The yuan sign is appended to the amount, so an amount of 20 displays as
                        // "20元".
                        list.get(2).setText(result.result.couponsItem.amount+"元");
                        list.get(3).setText(result.result.couponsItem.memo);
                    } else {
                        // On failure only the first exception's message is shown, and the fields
                        // stay unfilled.
                        showShortToast(result.exceptions.get(0).message);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        userController=null;
        super.onDestroy();
    }
}
