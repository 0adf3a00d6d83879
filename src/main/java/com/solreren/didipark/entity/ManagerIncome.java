package com.solreren.didipark.entity;

import java.util.List;

/**
 * 管理者收益实体
 */
public class ManagerIncome extends BaseEntity {
	private static final long serialVersionUID = 1126981518730223888L;
	public String incomeId;
	public String userID;//用户id
	public String incomePlan;//"0": "收益活动","1": "停车收益","2": "提现"
	public String incomeTs;//时间
	public String needCount;//人数
	public String incomeAmount;//金额
	public String auditStatus;//" 0:未通过，1：通过",
	public String startNum;//起始条数
	
	/**
	 * List of the same type; each item uses the incomePlan and auditStatus codes above.
	 */
	public List<ManagerIncome> incomeList;

}
