/*
 * Generic response wrapper adding one typed result to the inherited status fields.
 */
package com.solreren.didipark.entity;

public class RetEntity<T> extends BaseEntity {

	private static final long serialVersionUID = -1605096460098702212L;
	public T result;

}
