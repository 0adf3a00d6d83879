/*
 * Builds a signed Alipay order string from a UserPayOrderEntity and runs the payment on a
 * background thread, then posts the SDK's result to the caller's Handler. aliPay first checks the
 * credentials, then joins getOrderInfo, sign and getSignType into one string and starts the
 * thread. The activity serves both as the context for PayTask and as the owner of the error
 * dialog.
 */
package com.solreren.didipark.core.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.solreren.didipark.R;
import com.solreren.didipark.entity.order.UserPayOrderEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 支付宝 
 */
public class Alipay {

    private UserPayOrderEntity userPayOrder;
	private Handler mHandler;
	private Activity activity;

    /**
     * 构造
     * @param upo 用户信息
     */
	public Alipay(UserPayOrderEntity upo,Handler mHandler,Activity activity){
	    this.userPayOrder = upo;
	    this.mHandler = mHandler;
	    this.activity = activity;
	}
	
    /**
     * 启动支付宝支付装置
     */
    public void aliPay() {
        // Partner, private key and seller are all required. If any of them is null or empty, the
        // user sees a dialog whose only button finishes the activity, and no payment starts.
        if (TextUtils.isEmpty(userPayOrder.partner) || TextUtils.isEmpty(userPayOrder.privateKey)
                || TextUtils.isEmpty(userPayOrder.seller)) {
            new AlertDialog.Builder(activity)
                    .setTitle("警告")
                    .setMessage(activity.getString(R.string.common_neterror))
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialoginterface, int i) {
                                    activity.finish();
                                }
                            }).show();
            return;
        }

        // 订单
        String orderInfo = getOrderInfo(userPayOrder);

        // 对订单做RSA 签名
        String sign = sign(orderInfo);
        // If UTF-8 encoding fails, the exception is only printed and the signature goes into the
        // string without encoding.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo);

                    // The handler gets what 1 with the result string as obj. If pay throws, the
                    // exception is printed and no message is sent, so the handler gets nothing.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 取得支付宝订单信息详细 create the order info. 创建订单信息
     * 
     */
    public String getOrderInfo(UserPayOrderEntity upo) {
        // 合作者身份ID partner id
        String orderInfo = "partner=" + "\"" + upo.partner + "\"";

        // 卖家支付宝账号 sellerId
        orderInfo += "&seller_id=" + "\"" + upo.seller + "\"";

        // 商户网站唯一订单号 order id (由商家自行制定)
        orderInfo += "&out_trade_no=" + "\"" + upo.orderNO + "\"";

        // 商品名称 subject
        orderInfo += "&subject=" + "\"" + upo.subject + "\"";

        // 商品详情 body
        orderInfo += "&body=" + "\"" + upo.body + "\"";

        // 商品金额 GoodsPrice
        orderInfo += "&total_fee=" + "\"" + upo.price + "\"";

        // 服务器异步通知页面路径 callBack
        orderInfo += "&notify_url=" + "\"" + upo.url + "\"";

        // 服务接口名称， 固定值 service api name
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值 pay type
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值 charset
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付完最终将客户带回到页面
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Each value is put between double quotes with no escaping, and a null field appears as
        // the text null. For example, partner P and seller S start the string as
        // partner="P"&seller_id="S".
        return orderInfo;
    }

    /**
     * 签约 sign the order info. 对订单信息进行签名
     * 
     * @param content
     *            待签名订单信息
     */
    public String sign(String content) {
        // Signs with the private key of the order given to the constructor, even when getOrderInfo
        // was called with a different entity.
        return SignUtils.sign(content, userPayOrder.privateKey);

    }

    /**
     * get the sign type we use. 获取签名方式
     * 
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
	
}
