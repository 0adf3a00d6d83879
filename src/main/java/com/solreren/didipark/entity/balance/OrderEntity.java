/*
 * One class serves several order-related responses: page status and message, coupon or wallet
 * payment data, third-party binding entries, order summaries and reservation details. Nested lists
 * and objects of the same type hold bindings or orders, the home-page order and a third-party
 * query result, so callers read whichever fields a given response fills and the rest stay null or
 * false.
 */
package com.solreren.didipark.entity.balance;

import com.solreren.didipark.entity.BaseEntity;

import java.util.List;

/**			
 * 	@orderID	订单id
 *	@orderNO	订单编号
 *	@parkingType
 *	@licensePlate
 *	@isEnd
 *	@startTime
 *	@endTime
 *	@parkID
 *	@parkName
 *	@parkPic
 *	@createDate
 */
public class OrderEntity extends BaseEntity { 
	
	private static final long serialVersionUID = 6840002445211164358L;

	/*** 页面请求结果*/
	public String status;
	public String msg;
	
	/*** 优惠券或钱包，使用 coupons参数  type为0时，需要回调接口search/orderStatus通知第三方*/
	public String coupons;
	/**
	 * The bind fields describe one third-party account, and lists of such entries sit in
	 * pay3rdBindingList.
	 */
	public String bindId; 
	public String bindName;
	public String bindNo;
	public String bindType;
	public List<OrderEntity> pay3rdBindingList;
	public String total;
	public String actual;
	
	public String userId;
	/*** 支付时，查询第三方账户*/
	public List<OrderEntity> userOrders;
	public String createDate;
	public String parkID;
	public String qrCode;  
	public String type;
	/*** 支付时，页面标记*/
	public String time;
	/*** 首页查询订单，使用userOrderInfo */
	/*** 三方支付查询，使用orderInfo */
	public OrderEntity orderInfo;
	public OrderEntity userOrderInfo;
	
	
	
	
	
	public String orderID;
	public String orderNO;
	public String parkingType;
	public String licensePlate;
	public boolean isEnd;   
	public String startTime;
	public String endTime;
	/*** 共同显示 取代 , @endTime*/
	public String endDate;
	public String parkName;
	public String parkPic;
	public String times;
	/**
	 * 预约的状态
	 */
	public String reserveStatus;
	/**
	 * 预约的电话
	 */
	public String contact;
	 

}
