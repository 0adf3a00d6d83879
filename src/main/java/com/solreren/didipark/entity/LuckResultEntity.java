/*
 * Result of one roll: rotation angle, remaining rolls, result text and item id.
 */
package com.solreren.didipark.entity;

public class LuckResultEntity extends BaseEntity{
	public Integer rollAngle;
	public String rolltimes;//剩余的次数
	public String result;
	public String itemId;
	private static final long serialVersionUID = 3052336751572004944L;

}
