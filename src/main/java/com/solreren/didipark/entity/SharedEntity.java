/*
 * Share content fields such as text, image, site and title links, with a nested shareInfo holding
 * the same shape.
 */
package com.solreren.didipark.entity;

public class SharedEntity extends BaseEntity {

	private static final long serialVersionUID = -6202758671221367416L;
	public String text;
	public String imageUrl;
	public String site;
	public String siteUrl;
	public String title;
	public String titleUrl;
	public String comment;
	public String url;
	public SharedEntity shareInfo;
}
