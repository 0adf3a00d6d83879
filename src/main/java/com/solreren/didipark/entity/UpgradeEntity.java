/*
 * Upgrade check response with two boolean flags, a description and a download URL.
 */
package com.solreren.didipark.entity;

/**
	@Fields "descrip": "描述"
	@Fields "needupdate"   {true,false}
 *
 */
public class UpgradeEntity extends BaseEntity{

	private static final long serialVersionUID = -3852195373619126275L;
	public boolean update;
	public String descrip;
	public boolean needupdate;
	public String downloadUrl;

}
