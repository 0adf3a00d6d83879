/*
 * Holds a user's search history as an array of strings.
 */
package com.solreren.didipark.entity;

public class UserSearchHistory extends BaseEntity {

	private static final long serialVersionUID = -9158720185624657475L;
	public String [] searchContext;
}
