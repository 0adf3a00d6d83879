package com.solreren.didipark.entity.balance;

import java.util.ArrayList;

/**
 * 优惠劵实体
 */
public class PreferentialEntity {
	/**
	 * Not a BaseEntity, so it has no success flag or exceptions.
	 */
	public String itemId; 
	public String itemName;

	/** "itemId": 活动id,"itemName": 活动名称,
								"itemList"：子活动集合,
									"itemId": 子活动id,
									"rollPicUrl": 翻滚图片url,
		*/
	
	public ArrayList<PreferentialEntity> itemList;
	public String rollPicUrl;
	public String cashSum; //返现

}
