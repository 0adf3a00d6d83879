/*
 * Details of a single coupon, including seller, number, type, rebate, amount and end day, with
 * couponsItem nesting the same shape for responses.
 */
package com.solreren.didipark.entity.balance;

import com.solreren.didipark.entity.BaseEntity;

public class CoupInfoEntity extends BaseEntity{
	
	private static final long serialVersionUID = -1045751269513553673L;
	public String couponsId;
	public String sellerName;
	public String couponsNo;
	public String type;
	public String rebate;
	public String amount;
	public String endDay;
	public String name;
	public String memo;
	public CoupInfoEntity couponsItem;

}
