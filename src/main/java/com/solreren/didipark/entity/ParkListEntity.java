/*
 * Wraps three separate LatlngEntity lists, each of which stays null until it is assigned.
 */
package com.solreren.didipark.entity;

import java.util.ArrayList;

public class ParkListEntity extends BaseEntity {

	public ArrayList<LatlngEntity> parkArray;

	public ArrayList<LatlngEntity> parkList;
	
	public ArrayList<LatlngEntity> helpSellerList;

}
