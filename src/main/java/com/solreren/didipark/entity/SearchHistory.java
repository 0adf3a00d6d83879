/*
 * Holds search history strings as an array plus a history record id.
 */
package com.solreren.didipark.entity;

public class SearchHistory extends  BaseEntity{
	private static final long serialVersionUID = -9158720185624657475L;
	public String [] searchContext;
	public String searchhistoryid;

}
