/*
 * Park manager response: an isSuccess string and one LatlngEntity in parkList.
 */
package com.solreren.didipark.entity.park;

import com.solreren.didipark.entity.BaseEntity;

public class ParkManagerEntity extends BaseEntity {
	private static final long serialVersionUID = -6965829512444044135L;
	public String isSuccess;
	public LatlngEntity parkList;

}
