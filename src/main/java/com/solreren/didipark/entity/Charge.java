package com.solreren.didipark.entity;

import java.util.ArrayList;

/**
 * 收费
 */
public class Charge extends BaseEntity{

	/**
	 * Prices and times are strings; only count is numeric.
	 */
	private static final long serialVersionUID = -135780838347037653L;
	
	/** 类型  1小时 2天 3月*/
	public String type;
	/** 价格 */
	public String charge;
	/** 时间 */
	public String time;
	/** 数量 */
	public double count;	
	/** 集合*/
	public ArrayList<Charge> charges;
}
