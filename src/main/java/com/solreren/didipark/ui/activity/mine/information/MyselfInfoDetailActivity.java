/*
 * Shows one user message passed in the launching Intent under "msgInfo" and tells the server it
 * has been read. onCreate binds the views and reads the message. getUserInfo fills in the title
 * and content, then calls setMsgRead, which keeps a loading dialog up until the READMESSAGE
 * request answers. Only failures are reported, as a toast, and the OK button closes the screen.
 */
package com.solreren.didipark.ui.activity.mine.information;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.MyselfInfoController;
import com.solreren.didipark.entity.MyselfInformation;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

import java.util.List;

public class MyselfInfoDetailActivity extends BaseActivity
{
    /**
     * Must arrive as a MyselfInformation in the "msgInfo" extra, because getUserInfo reads its
     * fields without a null check.
     */
    MyselfInformation msgInfo;
    private MyselfInfoController myselfController;
    protected final String TAG = "ParkingDetailActivity";
    @Bind({R.id.myinfo_detail_title, R.id.myinfo_detail_content})
    List<TextView> list;
    
    @Bind(R.id.btn_ok)
    Button btn_ok;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfodetail);
        ButterKnife.bind(this);
        myselfController = new MyselfInfoController();
        msgInfo = (MyselfInformation) getIntent().getSerializableExtra("msgInfo");
        getUserInfo(msgInfo);
    }
    private void getUserInfo(MyselfInformation msgInfo) {
    	// Index 0 is the title view and index 1 the content view, following the order in the @Bind
    	// list.
    	list.get(0).setText(msgInfo.msgTitle);
		list.get(1).setText(msgInfo.msgContext);
		// The message is marked read as soon as it is shown.
		setMsgRead(msgInfo.msgID);
		
	}
    private void setMsgRead(String msgID) {
        showLoadingDialog(getString(R.string.loading));
        myselfController.getMsgInfo(getString(R.string.READMESSAGE), msgID, new SimpleCallback() {
            @Override
            public void onCallback(Object entity) {
                if (entity != null) {
                    RetEntity<MyselfInformation> msg = (RetEntity<MyselfInformation>) entity;
                    if (!msg.success) {
                        // A failed reply shows the first server exception text, so exceptions is
                        // expected to be non-empty.
                        showShortToast(msg.exceptions.get(0).message);
                    }
                } else {
                    showShortToast(getString(R.string.common_neterror));
                }
                // Dismissed on every path, whether the request succeeds or fails.
                hideLoadingDialog();
            }
        });
    }
    

    @Override
    @OnClick(R.id.btn_ok)
    public void onClick(View v)
    {
                finish();
    }

    @Override
    protected void onDestroy() {
        myselfController = null;
        super.onDestroy();
    }


}
