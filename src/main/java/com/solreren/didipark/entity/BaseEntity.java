/*
 * Common serializable base for response objects: a success flag plus a list of error messages,
 * from which getErrorMsg returns the first message or a fixed fallback text when the list is null
 * or empty.
 */
package com.solreren.didipark.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 2336647566504414823L;
	/**
	 * 判断是否请求成功
	 */
	public boolean success;
	/**
	 * 异常信息
	 */
	public ArrayList<Exceptions> exceptions;

	public static class Exceptions implements Serializable {
		public String message;
	}

	/**
	 * 获取错误提示
	 */
	public String getErrorMsg() {
		if (exceptions != null && !exceptions.isEmpty()) {
			return exceptions.get(0).message;
		}
		return "网络或服务器异常,请稍后再试";
	}

}
