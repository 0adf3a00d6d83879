/*
 * Holds roll and sign-in counts as strings, a list of sign dates and the current date.
 */
package com.solreren.didipark.entity;

import java.util.ArrayList;

public class LuckEntity extends BaseEntity{
	public String rolltimes;
	public String signTimes;
	public ArrayList<String> signDate;
	public String curDate;
	private static final long serialVersionUID = 3052336751572004944L;

}
