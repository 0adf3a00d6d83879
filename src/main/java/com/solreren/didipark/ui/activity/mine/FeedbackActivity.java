/*
 * A feedback screen. The submit button calls submit, which trims the text and sends it through
 * UserController.addFeedback while the loading dialog is up. The callback hides the dialog and
 * shows a network error for null data. On success it thanks the user and closes the screen;
 * otherwise it shows the server's message.
 */
package com.solreren.didipark.ui.activity.mine;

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
 * 意见反馈: the typed text is sent through ADDFEEDBACK; an empty text is refused.
 */
public class FeedbackActivity extends BaseActivity {

	EditText feedback_input;
	UserController userController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initTopBarForLeft(getString(R.string.feedback_name), R.drawable.btn_back);
		feedback_input = (EditText) findViewById(R.id.feedback_input);
		findViewById(R.id.feedback_submit_nor).setOnClickListener(this);
		userController = new UserController();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_submit_nor) {
			submit();
		} else {
			// Other clicks, such as the title bar's left icon, go to the base, which closes the
			// screen.
			super.onClick(v);
		}
	}

	private void submit() {
		// Trimmed, so text made only of spaces counts as empty.
		String content = feedback_input.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			showShortToast("请输入反馈内容");
			return;
		}
		showLoadingDialog(getString(R.string.loading));
		userController.addFeedback(getString(R.string.ADDFEEDBACK), content, new SimpleCallback() {
			@Override
			public void onCallback(Object data) {
				hideLoadingDialog();
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
					return;
				}
				RetEntity<UserEntity> entity = (RetEntity<UserEntity>) data;
				if (entity.success) {
					showShortToast("提交成功,感谢您的反馈");
					finish();
				} else {
					showShortToast(entity.getErrorMsg());
				}
			}
		});
	}
}
