/*
 * A plate-binding screen. save trims and upper-cases the typed plate, refuses an empty one, and
 * calls UserController.addCar with the ADDCAR string while the loading dialog shows. The callback
 * hides the dialog and treats null data as a network error. On success it stores the plate and
 * finishes with the result; a server refusal shows its message and keeps the screen open.
 */
package com.solreren.didipark.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.UserController;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.UserEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

/**
 * 绑定车牌: the plate is bound through ADDCAR, stored in ConfigDao and returned to the caller as
 * result 104 with the extra "billing".
 */
public class BillingActivity extends BaseActivity {

	private static final int RESULT_BILLING = 104;

	EditText et_billing_lic_card;
	UserController userController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);
		initTopBarForLeft(getString(R.string.billing_title_name), R.drawable.btn_back);
		et_billing_lic_card = (EditText) findViewById(R.id.et_billing_lic_card);
		findViewById(R.id.billing_save).setOnClickListener(this);
		userController = new UserController();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.billing_save) {
			save();
		} else {
			super.onClick(v);
		}
	}

	private void save() {
		// For example, " 京a12345 " becomes "京A12345", and that same value is both sent and stored.
		final String plate = et_billing_lic_card.getText().toString().trim().toUpperCase();
		if (TextUtils.isEmpty(plate)) {
			showShortToast("请输入车牌号");
			return;
		}
		showLoadingDialog(getString(R.string.loading));
		userController.addCar(getString(R.string.ADDCAR), plate, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				hideLoadingDialog();
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
					return;
				}
				// An unchecked cast: addCar's callback is taken to deliver a
				// RetEntity<UserEntity>.
				RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
				if (entity.success) {
					mConfigDao.setUserplate(plate);
					// 104 is the result code itself, not RESULT_OK, so the caller must compare
					// with 104.
					setResult(RESULT_BILLING, new Intent().putExtra("billing", plate));
					finish();
				} else {
					showShortToast(entity.getErrorMsg());
				}
			}
		});
	}
}
