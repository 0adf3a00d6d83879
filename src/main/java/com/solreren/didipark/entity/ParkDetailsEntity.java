/*
 * Forms the base park record, with contact, price and isfree strings plus numeric lat and lon;
 * LatlngEntity extends it, and parkInfo nests another instance.
 */
package com.solreren.didipark.entity;

public class ParkDetailsEntity extends BaseEntity {

	private static final long serialVersionUID = -1040249071907562141L;

	public String sellerName;

	public String homepage;

	public String mail;

	public String memo;

	public String contactor;

	public String addressInfo;
	
	public String addressStreet;

	public String isfree1;

	public String isfree2;

	public String pic1;

	public String price1;

	public String price2;

	public String sellerId;

	public String tel;

	public String name;

	public String sum;

	public String surplus;
	
	/**
	 * lat and lon are primitives, so a value that was never set reads 0.0 rather than null.
	 */
	public double lat;
	
	public double lon;

	public String parkSum;

	public String parkSurplus;

	public ParkDetailsEntity parkInfo;

}
