/*
 * Describes one item and can nest more in itemList; unlike its neighbours, it extends no base
 * class.
 */
package com.solreren.didipark.entity;

import java.util.ArrayList;

public class PreferentialEntity {
	
	public String itemId;
	
	public String itemName;
	
	public String cashSum;
	
	public String rollPicUrl;
	
	public ArrayList<PreferentialEntity> itemList;

}
