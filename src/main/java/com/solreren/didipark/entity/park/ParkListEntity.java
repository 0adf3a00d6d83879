/*
 * Groups LatlngEntity lists of parks and help sellers in one response, with an isBegin flag.
 */
package com.solreren.didipark.entity.park;

import com.solreren.didipark.entity.BaseEntity;

import java.util.ArrayList;

public class ParkListEntity extends BaseEntity {

	/** 是否开始 */
	public boolean isBegin;

	public ArrayList<LatlngEntity> parkList;
	/** Park 和 helpSeller*/
	public ArrayList<LatlngEntity> parkArray;
	public ArrayList<LatlngEntity> helpSellerList;
}
