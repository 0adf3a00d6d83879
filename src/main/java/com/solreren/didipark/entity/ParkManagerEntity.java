/*
 * Pairs a string success flag with a single LatlngEntity held in parkList.
 */
package com.solreren.didipark.entity;

public class ParkManagerEntity extends BaseEntity {

	private static final long serialVersionUID = -6965829512444044135L;

	public String isSuccess;
	
	public LatlngEntity parkList;

}
