/*
 * Lets the user edit one text value and hands it back to the calling screen as an activity result.
 * onCreate reads title, message, index and from from the launching intent, picks the keyboard type
 * from index and the mode, and pre-fills the edit box. Submit returns the trimmed text with index
 * as the result code. The back icon and the back key both return -1 with no data.
 */
package com.solreren.didipark.ui.activity.mine.pmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;

/**
 * 统一修改界面
 */
public class AddCommenActivity extends BaseActivity {
	@Bind(R.id.et_nick)EditText et_nick;
	@Bind(R.id.submit) Button submit;
	@Bind(R.id.tx_prop)TextView tx_prop;
	String message;
	int index;
	/**
	 * true means merchant mode ("from"="market"), and the two modes number their fields differently,
	 * so the same index can need a different input type (7 gets type 195 in user mode but number
	 * input here).
	 */
	boolean from;//判断是否是商户模式，用来判断编辑框的输入属性

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_email);
		ButterKnife.bind(this);
		String title=(String)getIntent().getSerializableExtra("title");
		initTopBarForLeft("设置"+title, R.drawable.btn_back);
		message = (String) getIntent().getSerializableExtra("message");
		// index is also the result code in save, so the caller can tell which field was edited; it
		// is -1 when the extra is absent, and -1 matches none of the input-type branches.
		index = getIntent().getIntExtra("index",-1);
		from="market".equals(getIntent().getStringExtra("from"));
		if(!from){//用户模式
			if(index==7){
				et_nick.setInputType(195);
			}
			if(index==8||index==9||index==4||index==6){//数字输入
				et_nick.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
		}else{//商户模式
			if(index==13){
				et_nick.setInputType(195);
			}
			if(index==7||index==9||index==10||index==11){//数字输入
				et_nick.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
		}
		tx_prop.setText("请输入真实的"+title);
		if(!TextUtils.isEmpty(message)){
			// A fee such as "5元" is cut to the text before the first 元, so the box shows "5"; any
			// text after 元 is dropped as well.
			if(message.indexOf("元")!=-1){//费用
				et_nick.setText(message.substring(0,message.indexOf("元")));
			}else{
				et_nick.setText(message);

			}
		}else{
			et_nick.setText("");
		}
	}
	@OnClick({R.id.submit, R.id.iv_main_left})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_left:
			// Returns -1 with no data, the same code that onBackPressed sets, so the caller gets
			// no message extra.
			setResult(-1);
			finish();
			break;
		case R.id.submit:
			save();
			break;
		}
	}
	/***
	 * 获取输入的输入框内容并返回至详细资料界面
	 */
	private void save() {
		String et_message = et_nick.getText().toString().trim();
		Intent data=new Intent();
		data.putExtra("message", et_message);
		setResult(index, data);
		finish();
	}
	@Override
	public void onBackPressed() {
		setResult(-1);
		finish();
		super.onBackPressed();
	}
}
