/*
 * One wallet record with date, time, price as a double and order number.
 */
package com.solreren.didipark.entity.balance;

import com.solreren.didipark.entity.BaseEntity;

public class WalletWapper extends BaseEntity {

	private static final long serialVersionUID = 3987665096295158375L;
	public String date;
	public String time;
	public double price;
	public String orderNO;

}
