/*
 * Holds a park record with audit fields and seller contact data. It extends BaseEntity directly
 * rather than ParkDetailsEntity, so it has no coordinates and spells its id field sellerID.
 * parkList and parkInfo nest further instances, so one object can carry either a list or a single
 * park.
 */
package com.solreren.didipark.entity;

import java.util.ArrayList;

public class NormalParkEntity extends BaseEntity {

	private static final long serialVersionUID = -1040249071907562141L;

	public String auditID;

	public String auditStatus;

	public String auditMemo;

	public String sellerName;

	public String homepage;

	public String mail;

	public String memo;

	public String contactor;

	public String addressInfo;

	public String isfree1;

	public String isfree2;

	public String pic1;

	public String price1;

	public String price2;

	public String sellerID;

	public String sellerTel;

	public String name;

	public String sum;

	public String surplus;

	public String tel;

	public String type;

	public String parkSum;

	public String parkSurplus;

	public ArrayList<NormalParkEntity> parkList;

	public NormalParkEntity parkInfo;

	/**
	 * Covers every field except type. The nested parkList and parkInfo are printed through their
	 * own toString, so a populated list prints each contained park in full.
	 */
	@Override
	public String toString() {
		return "NormalParkEntity [auditID=" + auditID + ", auditStatus="
				+ auditStatus + ", auditMemo=" + auditMemo + ", sellerName="
				+ sellerName + ", homepage=" + homepage + ", mail=" + mail
				+ ", memo=" + memo + ", contactor=" + contactor
				+ ", addressInfo=" + addressInfo + ", isfree1=" + isfree1
				+ ", isfree2=" + isfree2 + ", pic1=" + pic1 + ", price1="
				+ price1 + ", price2=" + price2 + ", sellerID=" + sellerID
				+ ", sellerTel=" + sellerTel + ", name=" + name + ", sum="
				+ sum + ", surplus=" + surplus + ", tel=" + tel + ", parkSum="
				+ parkSum + ", parkSurplus=" + parkSurplus + ", parkList="
				+ parkList + ", parkInfo=" + parkInfo + "]";
	}

}
