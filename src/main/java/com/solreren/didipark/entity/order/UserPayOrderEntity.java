/*
 * Payment order data for a parking stay: order identity and subject, price, timing, coupon use,
 * park and user, plus partner, seller, body, url and privateKey fields. All values are strings,
 * and aliPayKey and userPayOrder nest the same type, one for the key data and one for the order
 * itself.
 */
package com.solreren.didipark.entity.order;

import com.solreren.didipark.entity.BaseEntity;

public class UserPayOrderEntity extends BaseEntity {

	private static final long serialVersionUID = 1252007860157230175L;
	public String orderId;
	public String orderNO;
	public String subject;
	public String price;
	
	public String createDate;
	public String createTime;

	public String qrCode;
	public String times;
	
	public String coupons;
	public String couponsNo;
	
	public String parkId;
	public String userId;
	public String charge;
	
	  
	public String parkName;
	public String parkPic;
	
	public String partner;
	public String seller;
	public String body;
	public String url;
	public String privateKey;

	public UserPayOrderEntity aliPayKey;
	public UserPayOrderEntity userPayOrder;
	/**
	 * "orderId": 订单id,"orderNO": 订单编号,"subject": 订单标题(对一笔交易的具体描述信息。如果是多种商品，请将商品描述字符串累加传给body),"price": "1.2",/trade/createTradeNo,"times": 时长,"qrCode": 二维码,
	"parkId": 停车场id,"userId": 用户id,"charge": 订单总计,"coupons": "1","couponsNo": "优惠券编号","parkName": 停车场名称,"parkPic": "图片"
	 */
}
