/*
 * A two-tab message screen. onCreate puts the news fragment in R.id.content, binds the list to
 * msgList and calls showPage with the intent's index. showPage records the tab and toggles the
 * views; opening the messages tab passes checkLogin first, which sends a guest to the login
 * screen, and then loads the list. msgList backs the adapter, so loads and deletions change it in
 * place and then notify the adapter.
 */
package com.solreren.didipark.ui.activity.mine.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.MyselfInfoController;
import com.solreren.didipark.core.common.ActionSheet;
import com.solreren.didipark.entity.MyselfInformation;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.adapter.MyselfInfoAdapter;

import java.util.ArrayList;

/**
 * 消息: two tabs, the park news of the stored city (the ParkingInfoActivity fragment, open to
 * everyone) and the user's own messages (login needed). Extra "index" picks the tab: 0 the news
 * (the default, as the function page opens it), 1 the messages (a message notification). A tap on
 * a message opens it (which marks it read); a long press offers to delete it.
 */
public class InforMationActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * The same fixed user id that checkLogin treats as not logged in.
	 */
	private static final String GUEST = "9999999999";

	private MyselfInfoController myselfInfoController;
	private ListView myInfo_lv;
	private MyselfInfoAdapter adapter;
	private ArrayList<MyselfInformation> msgList = new ArrayList<MyselfInformation>();
	/**
	 * The tab shown, 0 or 1; onRestart reloads only when it is 1.
	 */
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		myselfInfoController = new MyselfInfoController();
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.wallet).setOnClickListener(this);
		findViewById(R.id.preferential).setOnClickListener(this);
		myInfo_lv = (ListView) findViewById(R.id.myInfo_lv);
		adapter = new MyselfInfoAdapter(msgList);
		myInfo_lv.setAdapter(adapter);
		myInfo_lv.setOnItemClickListener(this);
		myInfo_lv.setOnItemLongClickListener(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, new ParkingInfoActivity(this, mConfigDao)).commit();
		// Defaults to 0 when the intent has no "index" extra.
		showPage(getIntent().getIntExtra("index", 0));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from a message (now read) or from the login screen.
		if (index == 1 && !GUEST.equals(mConfigDao.getUserId())) {
			getMsgList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.wallet:
			showPage(0);
			break;
		case R.id.preferential:
			showPage(1);
			break;
		default:
			break;
		}
	}

	private void showPage(int index) {
		this.index = index;
		findViewById(R.id.wallet).setSelected(index == 0);
		findViewById(R.id.preferential).setSelected(index == 1);
		findViewById(R.id.content).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		myInfo_lv.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
		// For a guest, checkLogin opens the login screen and returns false, so the list stays
		// empty until onRestart reloads it.
		if (index == 1 && checkLogin()) {
			getMsgList();
		}
	}

	private void getMsgList() {
		showLoadingDialog(getString(R.string.loading));
		myselfInfoController.getMsgList(getString(R.string.GETMSGLIST), new SimpleCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					RetEntity<MyselfInformation> entity = (RetEntity<MyselfInformation>) data;
					if (entity.success) {
						msgList.clear();
						// Replaces the list rather than appending to it, so a reload never doubles
						// entries.
						msgList.addAll(entity.result.msgInfoList);
						adapter.notifyDataSetChanged();
						if (msgList.isEmpty()) {
							showShortToast("暂无消息");
						}
					} else {
						// Only the first exception's message is shown.
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				// Hidden once the answer is handled, on every branch.
				hideLoadingDialog();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MyselfInfoDetailActivity.class);
		// The message travels as an intent extra, so MyselfInformation must fit one of putExtra's
		// object types.
		intent.putExtra("msgInfo", msgList.get(position));
		startAnimActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Held by reference for the delete callback; msgList.remove later finds it by equals.
		final MyselfInformation msg = msgList.get(position);
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
				.setOtherButtonTitles("删除消息").setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
					}

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet, int index) {
						// The sheet has only one other button, so any index means delete.
						delMessage(msg);
					}
				}).show();
		return true;
	}

	private void delMessage(final MyselfInformation msg) {
		showLoadingDialog(getString(R.string.loading));
		myselfInfoController.delMessage(getString(R.string.DELMESSAGE), msg.msgID, new SimpleCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					RetEntity<MyselfInformation> entity = (RetEntity<MyselfInformation>) data;
					if (entity.success) {
						// The message is removed locally only after the server confirms.
						msgList.remove(msg);
						adapter.notifyDataSetChanged();
						showShortToast("删除成功");
					} else {
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}
}
