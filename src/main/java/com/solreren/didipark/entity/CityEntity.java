/*
 * Holds a city's header, short name and full name, all set together by the constructor; id is not
 * set by it and stays 0.
 */
package com.solreren.didipark.entity;

/**
 * 城市字母
 */
public class CityEntity extends BaseEntity{
	private static final long serialVersionUID = 2456456344377773506L;
	
	public int id;
	
	public CityEntity(String header, String name, String fullName) {
		super();
		this.header = header;
		this.name = name;
		this.fullName = fullName;
	}
	/** 城市编号*/
	public String header;
	/** 城市名称*/
	public String name;
	/** 城市全名*/
	public String fullName;

}
