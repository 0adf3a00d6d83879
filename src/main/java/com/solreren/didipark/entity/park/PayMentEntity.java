/*
 * Payment data for parking: park id, time, coupon id, charge and user id, all held as strings.
 */
package com.solreren.didipark.entity.park;

import com.solreren.didipark.entity.BaseEntity;

public class PayMentEntity  extends BaseEntity {

	private static final long serialVersionUID = 2289191778407549023L;
	/** 停车场id */
	public String parkID;
	/** 停车时间 */
	public String times;
	/** 优惠券id */
	public String couponsID;
	/** 费用 */
	public String charge;
	/** userID */
	public String userID;
}
