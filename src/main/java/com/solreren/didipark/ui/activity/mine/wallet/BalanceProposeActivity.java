/*
 * Lets the user withdraw part of a wallet balance to a bound third-party account, or unbind that
 * account. onCreate parses the balance once from a string extra. Every onStart reloads the
 * bound-account list, picks an account into orderEntity and switches the layout between the
 * account info and the bind prompt. Submit checks the typed amount against the balance and the
 * list, then calls withDrawCash with orderEntity's bindId. The top-right icon opens an action
 * sheet whose unbind calls cancelBinding, which reloads the list on success.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.core.common.ActionSheet;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.OrderEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BalanceProposeActivity extends BaseActivity {

	private final String TAG = "BalanceProposeActivity";
	@Bind(R.id.pay_submit)
	Button pay_submit;
	@Bind(R.id.bind_check)
	RelativeLayout bind_check;
	@Bind(R.id.show_info)
	RelativeLayout show_info;

	@Bind(R.id.pay_in_money)
	EditText pay_in_money;
	@Bind(R.id.pay_balance_money)
	TextView pay_balance_money;

	private Double balance;

	private OrderController orderController;

	/**
	 * Each successful load points this at the server's list instead of refilling it.
	 */
	List<OrderEntity> bindingList = new ArrayList<OrderEntity>();
	/**
	 * Built on the first tap of the top-right icon and reused afterwards.
	 */
	private ActionSheet.Builder unBindBuilder;

	@Bind(R.id.pay_way)
	RelativeLayout pay_way;
	/**
	 * The account used for withdrawal and unbinding; null when the loaded list is empty.
	 */
	private OrderEntity orderEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_propose);
		ButterKnife.bind(this);

		initTopBarForBoth(getString(R.string.propose_title), R.drawable.btn_back, null,
				R.drawable.btn_popup_);
		// Needs a numeric "balance" extra: a missing or non-numeric one makes parseDouble throw in
		// onCreate.
		balance = Double.parseDouble(getIntent().getStringExtra("balance"));
		// Shows Double's text form, so a balance of 12 appears as "12.0" and 12.5 as "12.5".
		pay_balance_money.setText(""+ balance);
		orderController = new OrderController();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Also on coming back from binding an account (BindUserbyWx/SuccessActivity bring this
		// screen back), so that the new account shows.
		FsgetBindingList();
	}

	@OnClick({ R.id.iv_main_left, R.id.pay_submit, R.id.pay_way, R.id.iv_main_right })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.iv_main_left:
			finish();
			break;
		// 支付方式
		case R.id.pay_way:
			Intent intent = new Intent(this, BindCardActivity.class);
			// The list is passed under "bindingList" and must be Serializable at runtime for the
			// cast to hold.
			intent.putExtra("bindingList", (Serializable)bindingList);
			startAnimActivity(intent);
			break;
		// 提交
		case R.id.pay_submit:
			submitInfo();
			break;
		case R.id.iv_main_right:
			cancelDialog();
			break;
		default:
			break;
		}

	}

	private void cancelDialog() {
		if (unBindBuilder == null) {
			// The listener reads orderEntity when the button is pressed, not when the sheet is
			// built, so the reused builder always acts on the current account.
			unBindBuilder = ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
					.setOtherButtonTitles("解除绑定").setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {
						String selectSex;

						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
						}

						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
							switch (index) {
							// Index 0 is the only other button, the unbind entry.
							case 0:// 取消绑定
								if (orderEntity != null) {
									showLoadingDialog(getString(R.string.loading));
									cancelBinding(orderEntity.bindId);
								} else {
									showShortToast("请绑定帐号");
								}
								break;
							default:
								break;
							}
						}
					});
		}
		unBindBuilder.show();
	}

	/**
	 * 解绑
	 * 
	 * @param bindId
	 */
	private void cancelBinding(String bindId) {
		orderController.cancelBinding(getString(R.string.CANCEL3RDBINDING), bindId, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				if (orderController == null) return;// the screen was closed meanwhile (onDestroy)
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					@SuppressWarnings("unchecked")
					RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
					if (entity.success) {
						// Reloads the list so the layout follows the removal, and clears the
						// stored bind type.
						FsgetBindingList();
						mConfigDao.setBindType("");
						showShortToast("解除绑定成功");
					} else {
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}

	/**
	 * 查询绑定列表
	 */
	private void FsgetBindingList() {
		showLoadingDialog(getString(R.string.loading));
		orderController.getBindingList(getString(R.string.GET3RDBINDINGLIST), new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					@SuppressWarnings("unchecked")
					RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
					if (entity.success) {
						bindingList.clear();
						bindingList = entity.result.pay3rdBindingList;
						
						if(bindingList.size()>0){
							System.out.println("设置绑定帐号");
							// The first account unless one has the stored bind type (which after
							// an install, a logout or an unbind matches none).
							orderEntity = bindingList.get(0);
							// Example: with accounts A of type x and B of type y, a stored type y
							// picks B, and a stored type z keeps A.
							for(OrderEntity bindEntity:bindingList){
								if(bindEntity.bindType.equals(mConfigDao.getBindType())){
									orderEntity = bindEntity;
									break;
								}
							}
						}else{
							orderEntity = null;
						}
						
						// Runs on every successful load, so the layout always matches the current
						// selection, including the empty case.
						setInfo(orderEntity);
						
					} else {
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});

	}

	/**
	 * 是否显示绑定
	 * 
	 * @param orderEntity
	 */
	private void setInfo(OrderEntity orderEntity) {
		try {
			if (orderEntity != null) {
				show_info.setVisibility(View.VISIBLE);
				bind_check.setVisibility(View.GONE);
				// Expects the third child of show_info to be a TextView. Any exception in this
				// block, such as a failed cast, falls back to the bind prompt.
				TextView userNo = (TextView) show_info.getChildAt(2);
				userNo.setText("目前绑定的账户:" + orderEntity.bindNo);
			} else {
				show_info.setVisibility(View.GONE);
				bind_check.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			show_info.setVisibility(View.GONE);
			bind_check.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
	}

	private void submitInfo() {

		String pay = pay_in_money.getText().toString();
		System.out.println("pay:" + pay);

		// Checks run in this order: the exact text "0", a balance of zero or less, no bound
		// account, empty input, then parsing and the balance comparison.
		if (pay.equals("0")) {
			showShortToast("输入金额不能为0");
			pay_in_money.setText("");
			return;
		}

		if (balance <= 0) {
			pay_in_money.setText("");
			showShortToast("余额不足");
			return;
		}

		if (bindingList == null || bindingList.size() == 0) {
			showShortToast("请先绑定转出方式");
			return;
		}

		if (TextUtils.isEmpty(pay)) {
			showShortToast("请输入转出金额");
			return;
		} else {
			try {
				Double amount = Double.parseDouble(pay);
				// Example: with a balance of 50, "60" clears the field with a toast, while "20" is
				// sent.
				if (balance < amount) {
					this.pay_in_money.setText("");
					showShortToast("余额不足");
					return;
				} else {
					// The amount goes out as Double text, so "20" becomes "20.0". A non-empty list
					// means the last load also set orderEntity.
					withDrawCash("" + amount, orderEntity.bindId);
				}
			} catch (Exception e) {
				showShortToast("输入错误,重新输入");
				pay_in_money.setText("");
				e.printStackTrace();
				return;
			}
		}

	}

	/**
	 * 提现
	 * 
	 * @param cashSum
	 * @param bindingId
	 */
	private void withDrawCash(String cashSum, String bindingId) {
		// On success, opens SuccessActivity with the server's message and a "position" of
		// BalanceinquiryActivity; this screen stays open underneath.
		orderController.withDrawCash(getString(R.string.WITHDRAWCASH), bindingId, cashSum, new SimpleCallback() {

			@Override
			public void onCallback(Object data) {
				if (data == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					@SuppressWarnings("unchecked")
					RetEntity<OrderEntity> entity = (RetEntity<OrderEntity>) data;
					if (entity.success) {
						String msg = entity.result.msg;
						Intent intent = new Intent(BalanceProposeActivity.this, SuccessActivity.class);
						intent.putExtra("msg", msg);
						intent.putExtra("position", "BalanceinquiryActivity");
						startAnimActivity(intent);
						hideLoadingDialog();
					} else {
						showShortToast(entity.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// cancelBinding's callback checks this for null and drops answers that arrive after the
		// screen is gone.
		orderController = null;
		super.onDestroy();
	}
}
