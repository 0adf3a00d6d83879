/*
 * One message's id, title, body and read flag; the same type also wraps a list of messages or a
 * single message for responses.
 */
package com.solreren.didipark.entity;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MyselfInformation extends BaseEntity {

	private static final long serialVersionUID = -4737430869385498758L;

	/** 消息ID*/
	public String msgID;
	/** 消息标题*/
	public String msgTitle;
	/** 消息内容*/
	public String msgContext;
	/** 是否已读*/
	public String readFlg;

	public ArrayList<MyselfInformation> msgInfoList;
	public MyselfInformation msgInfo;

}
