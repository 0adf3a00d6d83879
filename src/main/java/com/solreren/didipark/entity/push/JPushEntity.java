/*
 * Holds a push service reply as a public code string and message string.
 */
package com.solreren.didipark.entity.push;

import com.solreren.didipark.entity.BaseEntity;

/**
 * Jpush返回
 */

public class JPushEntity extends BaseEntity {
	private static final long serialVersionUID = 4442872453661840951L;
	public String code;
	public String message;
}
