/*
 * One coupon's amount, type, name, number and end day; couponsList holds many such entries of the
 * same type.
 */
package com.solreren.didipark.entity.balance;

import com.solreren.didipark.entity.BaseEntity;

import java.util.ArrayList;

public class CouponsEntity extends BaseEntity {

	/**
     * 优惠券列表实体类
     */ 
	private static final long serialVersionUID = -889380560959580388L;
	public String amount;
	public String type;
	public String name;
	public String couponsNo;
	public String endDay;
	public ArrayList<CouponsEntity> couponsList;

}
