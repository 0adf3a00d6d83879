/*
 * Shows the wallet balance and starts an Alipay recharge for an amount the user picks or types.
 * After binding the views, getBalanse loads the balance. The amount buttons and the text watcher
 * keep money, the input field and the act_money label in step. Confirming calls pay, which checks
 * the text and, for the Alipay option, calls createOrder. Its callback hands the server's order to
 * Alipay together with mHandler, and message 1 on that handler reports the result and reloads the
 * balance.
 */
package com.solreren.didipark.ui.activity.mine.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.controller.OrderController;
import com.solreren.didipark.controller.UserController;
import com.solreren.didipark.core.pay.alipay.Alipay;
import com.solreren.didipark.core.pay.alipay.PayResult;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.BalanceEntity;
import com.solreren.didipark.entity.order.UserPayOrderEntity;
import com.solreren.didipark.ui.activity.base.BaseFragment;
import com.solreren.didipark.ui.gui.AiParkProgressDialog;
import com.solreren.didipark.ui.gui.SearchDeletableEditText;

import java.util.List;

public class WalletActivity extends BaseFragment {

	@Bind(R.id.mybalance)
	TextView mybalance;
	@Bind(R.id.wallet_message)
	RelativeLayout wallet_message;
	private OrderController orderController;
	/**
	 * The last amount picked by button or typed. The payment-row clicks copy it into act_money. It
	 * is null until one of those has happened.
	 */
	private String money;
	private AiParkProgressDialog dialog;
	private UserController userController;
	@Bind( R.id._confirmrecharge)
	Button _confirmrecharge;
	@Bind(R.id.input_wallet)
	SearchDeletableEditText input_wallet;
	@Bind({ R.id.pay_item_alipay, R.id.pay_item_unionPay, R.id.pay_item_wechat })
	List<RelativeLayout> reList;
	@Bind({ R.id.wallet_ten, R.id.wallet_fifty, R.id.wallet_hundred, R.id.wallet_two_hundred})
    List<TextView> walletList;
	@Bind(R.id.act_money)
	TextView act_money;


	private View view;
	/**
	 * The selected payment option, as an index into reList: 0 is the alipay row and the default, 2
	 * is the wechat row. pay acts only on these two values.
	 */
	private int position = 0;
    private UserPayOrderEntity userPayOrder;
	/**
	 * Used for the dialog, the toasts and as the Activity cast passed to Alipay, so it must be an
	 * Activity. The no-argument constructor relies on onCreateView to take the host activity.
	 */
	private Context mContext;

	public WalletActivity(Context context){
		mContext = context;
	}

	/** For the framework, which makes the page anew when it restores its screen. */
	public WalletActivity(){
	}

	protected final String TAG = "WalletActivity";

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container,
							   Bundle savedInstanceState) {
		if (mContext == null) mContext = getActivity();// restored without the constructor's context
		view = inflater.inflate(R.layout.activity_fragment_wallet,null);
		ButterKnife.bind(this, view);

		userController = new UserController();
		orderController = new OrderController();

		getBalanse();

		// Once the watcher is added, every setText on input_wallet passes through it, including
		// the reset to empty after a balance load.
		input_wallet.addTextChangedListener(new MyTextWatcher());
		return view;
	}

	private void getBalanse(){
		showLoadingDialog(getString(R.string.loading));
		userController.getUserAccount(getString(R.string.GETUSERACCOUNT), new SimpleCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onCallback(Object data) {
				if (!isAdded()) return;// the page was left meanwhile
				if(data == null){
					Toast.makeText(getActivity(), getString(R.string.common_neterror), Toast.LENGTH_SHORT).show();
				}else{
					RetEntity<BalanceEntity> entity = (RetEntity<BalanceEntity>) data;

					if(entity.success){
						String balance = entity.result.balance;
						mybalance.setText(balance);
						input_wallet.setText("");
						wallet_message.setFocusable(true);
						wallet_message.setFocusableInTouchMode(true);
					}else{
						Toast.makeText(getActivity(), entity.exceptions.get(0).message, Toast.LENGTH_SHORT).show();
					}
				}
				hideLoadingDialog();
			}
		});
	}

	@OnClick({ R.id.wallet_message, R.id.wallet_ten, R.id.wallet_fifty,
			R.id.wallet_hundred, R.id.wallet_two_hundred, R.id.pay_item_unionPay, R.id.pay_item_alipay,
			R.id.pay_item_wechat, R.id._confirmrecharge })
	public void onClick(View view) {
		// One handler for all bound clicks, chosen by view id. Amount buttons set money and fill
		// both the input and the label. Payment rows set position, the highlighted icon and the
		// label.
		switch (view.getId()) {

			case R.id.wallet_message:
				Intent intent=new Intent(getActivity(),BalanceProposeActivity.class);
				intent.putExtra("balance",mybalance.getText().toString());
				startActivity(intent);
				break;

			case R.id.wallet_ten:
				money = "10";
				setMoney(money);
				break;
			case R.id.wallet_fifty:
				money = "50";
				setMoney(money);
				break;
			case R.id.wallet_hundred:
				money = "100";
				setMoney(money);
				break;
			case R.id.wallet_two_hundred:
				money = "200";
				setMoney(money);
				break;
			case R.id.pay_item_unionPay:
				Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
				break;
			case R.id.pay_item_wechat:
				position = 2;
				changeState(position);
				act_money.setText(money);
				break;
			case R.id.pay_item_alipay:
				position = 0;
				changeState(position);
				act_money.setText(money);
				break;
			case R.id._confirmrecharge:
				pay();
				break;
		}
	}

    /**
     * Setting the input text also fires the watcher, which sets money again and shows the label.
     * For these non-zero amounts the next two lines repeat that work.
     */
    private void setMoney(String money){
	    input_wallet.setText(money);
	    act_money.setText(money);
	    act_money.setVisibility(View.VISIBLE);
    }

	/**
	 * Reads the amount from the input field, not from money. Only empty text and the exact text
	 * "0" are refused before parsing; for example "10.5" is sent as 10.5.
	 */
	private void pay(){
		String money = input_wallet.getText().toString();

		if(TextUtils.isEmpty(money)){
			Toast.makeText(mContext, "输入金额错误", Toast.LENGTH_SHORT).show();
		} else if(money.equals("0")){
            Toast.makeText(mContext, "输入金额不能为0元", Toast.LENGTH_SHORT).show();
        } else{
			if(position == 0){
				// Recharge type "2" is sent for the Alipay option. Text that is no number (a lone
				// ".") is refused like an empty one.
				try {
					createOrder("2",Double.parseDouble(money));
				} catch (NumberFormatException e) {
					Toast.makeText(mContext, "输入金额错误", Toast.LENGTH_SHORT).show();
				}
			} else if(position == 2){
				showShortToast("升级中 ...");
			}
		}
	}

	/**
	 * Shows the dialog and asks the server for a recharge order. On success the returned order
	 * goes to Alipay, with mHandler to receive the result; a success without an order does nothing
	 * more. The dialog is hidden on every path except when the page was left.
	 */
	private void createOrder(String rechargeType, Double payAmount){
		showLoadingDialog(getString(R.string.loading));
		orderController.createRechargeOrder(getString(R.string.FSCREATERECHARGEORDER), rechargeType, payAmount, new SimpleCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onCallback(Object data) {
                if (!isAdded()) return;// the page was left meanwhile
                if(data == null){
                    Toast.makeText(mContext, getString(R.string.common_neterror), Toast.LENGTH_SHORT).show();
                }else{
                    RetEntity<UserPayOrderEntity> entity = (RetEntity<UserPayOrderEntity>) data;

                    if(entity.success){
                        userPayOrder = entity.result.userPayOrder;
                        if(userPayOrder != null){
                            Alipay alipay = new Alipay(entity.result.userPayOrder, mHandler, (Activity) mContext);
                            alipay.aliPay();
                        }
                    }else{
                        Toast.makeText(mContext, entity.exceptions.get(0).message, Toast.LENGTH_SHORT).show();
                    }
                }
                hideLoadingDialog();
            }
        });
	}
	
	
	@Override
	protected void showLoadingDialog(String tips){
		if(dialog == null){
			if(tips != null){
				dialog = new AiParkProgressDialog(mContext, tips, R.anim.frame_didi);
			}else{
				dialog = new AiParkProgressDialog(mContext, "请稍等...", R.anim.frame_didi);
			}
		}
		dialog.show();
	}

	/**
	 * 隐藏加载提示
	 */
	@Override
	protected void hideLoadingDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	 /**
	  * Handles messages from the Handler given to Alipay. Only what 1 is handled, with msg.obj as
	  * the result string that PayResult parses. Every status, success or not, ends with a balance
	  * reload so the shown amount catches up.
	  */
	 Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            if (!isAdded()) return;// the page was left meanwhile (onDestroy dropped userController)
	            switch (msg.what) {
	                case 1:
	                    PayResult payResult = new PayResult((String) msg.obj);
	                    payResult.getResult();
	                    String resultStatus = payResult.getResultStatus();

	                    // 判断resultStatus 为9000则代表支付成功
	                    if (TextUtils.equals(resultStatus, "9000")) {
	                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
	                    } else if (TextUtils.equals(resultStatus, "8000")) {
	                        // Status 8000 gets its own toast saying the result is still being
	                        // confirmed. Every other status is shown as failed.
	                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
	                    } else {
	                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
						}
						getBalanse();
	                    break;
	                default:
	                    break;
	            }
	        }
	    };

	// 改变图标颜色(选中与默认)
	private void changeState(int index) {
		// Each row's fourth child, at index 3, must be its ImageView. The row at index gets the
		// selected icon and the others the normal one; for example, index 2 highlights the wechat
		// row and resets alipay and unionPay.
		for (int i = 0; i < reList.size(); i++) {
			if (i == index) {
				RelativeLayout paylv = reList.get(i);
				ImageView icon = (ImageView) paylv.getChildAt(3);
				icon.setImageResource(R.drawable.ai_pay_selected);
			} else {
				RelativeLayout otherPaylv = reList.get(i);
				ImageView otherIcon = (ImageView) otherPaylv.getChildAt(3);
				otherIcon.setImageResource(R.drawable.ai_pay_normal);
			}
		}
	}

	/**
	 * Drops the dialog and the controller. The isAdded checks in the callbacks and in mHandler
	 * keep late results from using them.
	 */
	@Override
	public void onDestroy() {
		dialog = null;
		userController = null;
		super.onDestroy();
	}

	class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every input change, typed or set by code, updates money, so the payment rows see the
            // latest text. Empty text and "0" hide the label; any other text is shown.
            money = s.toString();
            if (TextUtils.isEmpty(money)) {
                act_money.setVisibility(View.GONE);
            } else if(money.equals("0")){
                act_money.setVisibility(View.GONE);
            } else{
                act_money.setText(money);
                act_money.setVisibility(View.VISIBLE);
            }
        }
    }
	

}
