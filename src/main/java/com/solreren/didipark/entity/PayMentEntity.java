/*
 * Carries the user, park, charge, coupon and times values of a payment, all as strings.
 */
package com.solreren.didipark.entity;

public class PayMentEntity extends BaseEntity {

	private static final long serialVersionUID = 2289191778407549023L;

	public String userID;

	public String parkID;

	public String charge;

	public String couponsID;
	
	public String times;

}
