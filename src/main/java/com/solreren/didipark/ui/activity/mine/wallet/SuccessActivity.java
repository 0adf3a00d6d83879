/*
 * Shows a success message and, when closed, sends the user back to one of two wallet screens. The
 * message comes from the "msg" extra, with fixed text when that extra is missing or empty.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;

/**
 * 绑定成功时的界面
 */
public class SuccessActivity extends BaseActivity {
    @Bind(R.id.success_message)
    TextView success_message;
    String position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ButterKnife.bind(this);
        String msg=getIntent().getStringExtra("msg");
        position=getIntent().getStringExtra("position");
        if(!TextUtils.isEmpty(msg)){
            success_message.setText(msg);
        }else{
            success_message.setText("绑定成功");
        }

    }

    @Override
    protected void onDestroy() {
        // Only the exact extra value "BalanceinquiryActivity" returns to BalanceinquiryActivity; a
        // missing or different value goes to BalanceProposeActivity. The flags reuse an existing
        // instance of the target screen and remove the screens above it.
        if(!TextUtils.isEmpty(position)&&position.equals("BalanceinquiryActivity")){
            startAnimActivity(new Intent(mContext, BalanceinquiryActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else{
            startAnimActivity(new Intent(mContext, BalanceProposeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        finish();
        super.onDestroy();
    }
}
