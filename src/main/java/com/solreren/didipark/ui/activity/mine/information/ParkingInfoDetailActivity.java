/*
 * Shows one parking info entry, fetched by the id that the launching Intent carries under
 * "parkInfoId". onCreate binds the views, sets the top bar and shows the loading dialog, then
 * requests the entry. The callback writes the trimmed title and content into the two text views,
 * or shows a network error toast. The dialog opened before the request is closed in the callback
 * on every path.
 */
package com.solreren.didipark.ui.activity.mine.information;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.ParkInfoController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.park.ParkInfomation;
import com.solreren.didipark.ui.activity.base.BaseActivity;

public class ParkingInfoDetailActivity extends BaseActivity {
	@Bind(R.id.parkinfo_detail_content)
	TextView parkinfo_detail_content;
	@Bind(R.id.parkinfo_detail_title)
	TextView parkinfo_detail_title;
	protected final String TAG = "ParkingDetailActivity";
	String parkInfoId;
	ParkInfoController parkInfoController;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parkingdetail);
		ButterKnife.bind(this);
        initTopBarForLeft(getString(R.string.park_info_name),R.drawable.btn_back);
		findView();
		showLoadingDialog(getResources().getString(R.string.loading));
		parkInfoController = new ParkInfoController();
		// Must be set before getParkinfos runs, because getParkinfos sends it as the entry id.
		parkInfoId = getIntent().getStringExtra("parkInfoId");
		getParkinfos();
	}

	private void getParkinfos() {
		parkInfoController.resParkInfo(getString(R.string.PARKINFO),
				parkInfoId, mConfigDao.getUserId(),
                new SimpleCallback() {

					@Override
					public void onCallback(Object entity) {
						if (entity != null) {
							RetEntity<ParkInfomation> msg = (RetEntity<ParkInfomation>) entity;
							if (msg.success) {
								
								// trim drops leading and trailing whitespace from the server text,
								// so " Notice\n" is shown as "Notice".
								parkinfo_detail_title.setText(msg.result.parkInfoTitle.trim());
								parkinfo_detail_content.setText(msg.result.parkInfoContext.trim());
							} else {
								// A failed reply shows the same network error text as no reply at
								// all.
								showShortToast(getResources().getString(R.string.common_neterror));
							}
						} else {
							showShortToast(getResources().getString(R.string.common_neterror));
						}
						hideLoadingDialog();
					}
				});
	}

}
