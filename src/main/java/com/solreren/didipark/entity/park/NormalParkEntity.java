/*
 * Park or charging-site record with audit status, contact details, free flags, prices and counts,
 * all held as strings. parkList and parkInfo reuse the type for list and detail responses, and
 * toString prints every field except type.
 */
package com.solreren.didipark.entity.park;

import com.solreren.didipark.entity.BaseEntity;

import java.util.ArrayList;

public class  NormalParkEntity extends BaseEntity{
	
	private static final long serialVersionUID = -1040249071907562141L;
	public String auditID;
	public String auditStatus;
	public String auditMemo;
	public String homepage;
	public String mail;
	public String memo;
	public String contactor;
	public String addressInfo;
	public String isfree1;
	public String isfree2;
	public String pic1;
	public String price1;
	/*** 充电价格*/
	public String price2;
	public String sellerID;
	public String sellerName;
	public String sellerTel;
	public String name;
	/** 充电桩*/
	public String sum;
	/**
	 * Per the comments, sum and surplus count charging piles, while parkSum and parkSurplus count
	 * parking spaces.
	 */
	public String surplus;
	/** 停车场*/
	public String tel;
	public String parkSum;//代表的是车位总数
	public String parkSurplus;	//空闲车位

	public ArrayList<NormalParkEntity> parkList;
	public NormalParkEntity parkInfo;
	public String type;

	
	@Override
	public String toString() {
		// parkList and parkInfo are printed through their own toString, so nested entries appear
		// in full inside this text.
		return "NormalParkEntity [auditID=" + auditID + ", auditStatus=" + auditStatus + ", auditMemo=" + auditMemo
				+ ", sellerName=" + sellerName + ", homepage=" + homepage + ", mail=" + mail + ", memo=" + memo
				+ ", contactor=" + contactor + ", addressInfo=" + addressInfo + ", isfree1=" + isfree1 + ", isfree2="
				+ isfree2 + ", pic1=" + pic1 + ", price1=" + price1 + ", price2=" + price2 + ", sellerID=" + sellerID
				+ ", sellerTel=" + sellerTel + ", name=" + name + ", sum=" + sum + ", surplus=" + surplus + ", tel="
				+ tel + ", parkSum=" + parkSum + ", parkSurplus=" + parkSurplus + ", parkList=" + parkList
				+ ", parkInfo=" + parkInfo + "]";
	}

}
