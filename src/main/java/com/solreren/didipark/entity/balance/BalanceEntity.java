/*
 * Account balance response: the balance as a string and the account id.
 */
package com.solreren.didipark.entity.balance;

import com.solreren.didipark.entity.BaseEntity;

public class BalanceEntity extends BaseEntity{
	/**
	 * 用户账户余额Entity
	 */
	private static final long serialVersionUID = 3863738469144907849L;
	public String balance;
	public String accountID;
}
