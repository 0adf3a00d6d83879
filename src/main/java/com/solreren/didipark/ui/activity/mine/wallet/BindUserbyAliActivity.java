/*
 * Form for binding an Alipay account. The user enters a real name and account, and getMessae
 * checks both, shows a loading dialog and hands them to doBinding. doBinding calls the order
 * controller and handles its reply. On success the stored bind type becomes "1", which
 * BindCardActivity later reads to select Alipay, and SuccessActivity opens with the server
 * message. The controller is created in onCreate and dropped in onDestroy.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

public class BindUserbyAliActivity extends BaseActivity {

    @Bind(R.id.bind_submit)
    Button bind_submit;

    @Bind(R.id.bind_no)
    EditText bind_no;

    @Bind(R.id.bind_name)
    EditText bind_name;

    OrderController orderController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_userbyali);
        initTopBarForLeft(getString(R.string.bind_user_title), R.drawable.btn_back);
        ButterKnife.bind(this);
        orderController=new OrderController();
    }

    @OnClick({R.id.bind_submit,R.id.iv_main_left})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bind_submit:
                getMessae();
                break;
            case R.id.iv_main_left:
                finish();
                break;
        }
    }

    /**
     * Both values are trimmed before the checks, so input of only spaces counts as empty. The name
     * is checked first: with both fields blank, only the name toast appears.
     */
    private void getMessae(){
        String bindName=bind_name.getText().toString().trim();
        String bindNo=bind_no.getText().toString().trim();

        if (TextUtils.isEmpty(bindName)){
            showShortToast("真实姓名不能为空");
        }else{
            if (TextUtils.isEmpty(bindNo)){
                showShortToast("支付宝帐号不能为空");
            }else{
                showLoadingDialog(getString(R.string.loading));
                doBinding(bindNo,bindName);
            }
        }
    }

    private void doBinding(String bindNo,String bindName){
        // A null reply is treated as a network failure. Otherwise the RetEntity's success flag
        // picks the branch.
        orderController.doAlipayBinding(getString(R.string.DOALIPAYBINDING),bindNo, bindName, new SimpleCallback() {
            @Override
            public void onCallback(Object data) {

                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                } else {

                    RetEntity<OrderEntity> result = (RetEntity<OrderEntity>) data;
                    if (result.success) {
                        String msg = result.result.msg;
                        // Saved before the next screen opens; this form itself stays on the stack.
                        mConfigDao.setBindType("1");
                        Intent intent=new Intent(mContext,SuccessActivity.class);
                        intent.putExtra("msg",msg);
                        startAnimActivity(intent);
                        hideLoadingDialog();
                    } else {
                        // A failure shows only the first server exception message.
                        showShortToast(result.exceptions.get(0).message);
                    }
                }
                // Runs on every branch, so the dialog opened in getMessae is closed whether the
                // request fails or succeeds.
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
