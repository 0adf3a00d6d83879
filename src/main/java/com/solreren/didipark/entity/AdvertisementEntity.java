/*
 * Response holding one advertisement picture path plus the inherited success and error fields.
 */
package com.solreren.didipark.entity;

public class AdvertisementEntity extends BaseEntity{
	/**
	 * 广告的实体类
	 */	
	private static final long serialVersionUID = 8559646242409274810L;
	public String picPath;
}
