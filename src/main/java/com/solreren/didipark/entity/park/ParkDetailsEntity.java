/*
 * Park detail fields shared by park records: seller and address text, coordinates as doubles,
 * contact data, free flags, prices and counts as strings. parkInfo nests the same type for detail
 * responses, and LatlngEntity extends this class.
 */
package com.solreren.didipark.entity.park;

import com.solreren.didipark.entity.BaseEntity;

public class ParkDetailsEntity extends BaseEntity{
	
	private static final long serialVersionUID = -1040249071907562141L;
	public String sellerId;
	public String addressInfo;
	public String sellerName;
	public String name;
	public double lat;
	public double lon;
	public String addressStreet;

	public String tel;
	public String homepage;
	public String mail;
	public String memo;

	public String contactor;
	public String pic1;
	public String isfree1;
	public String isfree2;
	public String price1;	
	public String price2;
	public String sum;
	public String surplus;
	public String parkSum;	
	public String parkSurplus;	
	public ParkDetailsEntity parkInfo;

}
