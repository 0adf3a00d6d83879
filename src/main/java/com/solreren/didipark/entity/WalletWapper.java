/*
 * Holds one wallet record: an order number, a numeric price, and time and date strings.
 */
package com.solreren.didipark.entity;

public class WalletWapper extends BaseEntity {

	private static final long serialVersionUID = 3987665096295158375L;

	public String orderNO;
	
	public double price;
	
	public String time;
	
	public String date;

}
