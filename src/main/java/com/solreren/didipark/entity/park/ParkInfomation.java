/*
 * Park information summary with id, city, title and content fields; parkInfo lists lighter
 * ParkInfo entries that hold only an id and a title.
 */
package com.solreren.didipark.entity.park;

import com.solreren.didipark.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ParkInfomation extends BaseEntity {

	/**
	 * 	urlHelpList	
		{"parkInfoId": 概述id,"parkInfoCity": 城市,"parkInfoTitle": 标题,"parkInfoContext": 内容
	 * 
	 */
	private static final long serialVersionUID = -8031323725441778461L;
	
	public String parkInfoId;
	public String parkInfoCity;
	public String parkInfoTitle;
	public String parkInfoContext;
	
	
	public ArrayList<ParkInfo> parkInfo;
	
	public static class ParkInfo implements Serializable {
		public String parkInfoId;
		public String parkInfoTitle;

	}

}
