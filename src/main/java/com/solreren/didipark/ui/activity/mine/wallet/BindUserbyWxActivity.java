/*
 * Form for binding a WeChat account, built on the same layout as the Alipay form. The user enters
 * a real name and account, and getMessae checks both. doBinding then sends them through the order
 * controller with the WeChat binding request string. On success the server message is toasted and
 * BalanceProposeActivity is brought forward. The stored bind type then becomes "0", so
 * BindCardActivity selects WeChat, and this screen finishes.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

public class BindUserbyWxActivity extends BaseActivity {

    @Bind(R.id.bind_submit)
    Button bind_submit;

    @Bind(R.id.bind_no)
    EditText bind_no;

    @Bind(R.id.bind_name)
    EditText bind_name;

    @Bind(R.id.btn_back)
    ImageView btn_back;

    OrderController orderController;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the Alipay form layout, with the account hint replaced below. No top bar is set
        // up here, so back goes through btn_back.
        setContentView(R.layout.activity_bind_userbyali);
        ButterKnife.bind(this);
        orderController=new OrderController();
        bind_no.setHint("微信帐号");
    }

    @OnClick({R.id.bind_submit,R.id.btn_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.bind_submit:
                getMessae();
                break;
        }
    }

    private void getMessae(){
        String bindName=bind_name.getText().toString().trim();
        String bindNo=bind_no.getText().toString().trim();

        // Trimmed values are checked name first, then account. Whitespace-only input counts as
        // empty.
        if (TextUtils.isEmpty(bindName)){
            showShortToast("真实姓名不能为空");
        }else{
            if (TextUtils.isEmpty(bindNo)){
                showShortToast("微信帐号不能为空");
            }else{
                showLoadingDialog(getString(R.string.loading));
                doBinding(bindNo,bindName);
            }
        }
    }

    private void doBinding(String bindNo,String bindName){
        // The request string comes from the WeChat binding resource, while the controller method
        // is the same one the Alipay form calls.
        orderController.doAlipayBinding(getString(R.string.DOWECHATBINDING),bindNo, bindName, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {

                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {

                    RetEntity<OrderEntity> result = (RetEntity<OrderEntity>) data;
                    if (result.success) {
                        String msg = result.result.msg;
                        showShortToast(msg);
                        // CLEAR_TOP with SINGLE_TOP returns to an existing BalanceProposeActivity
                        // in the task. It closes the screens above that activity and hands it the
                        // intent instead of creating a new instance.
                        startAnimActivity(new Intent(mContext,BalanceProposeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        mConfigDao.setBindType("0");
                        hideLoadingDialog();
                        finish();
                    } else {
                        showShortToast(result.exceptions.get(0).message);
                    }
                }
                // Closes the loading dialog on the failure branches; on success it has already
                // been hidden above.
                hideLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        orderController=null;
        super.onDestroy();
    }
}
