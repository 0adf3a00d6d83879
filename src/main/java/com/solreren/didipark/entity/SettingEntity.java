/*
 * Push notification settings for a user: three on/off switches held as booleans, a start and end
 * hour as strings, and a nested userSetting of the same type for wrapped responses.
 */
package com.solreren.didipark.entity;

/**
 * 	
 * 	"pushSeting": 0:关闭1：打开,
	"pushShock": 0:关闭，1：打开,
	"pushVoice": 0:关闭，1：打开,
	"pushStartHour"：：22，
	"pushEndHour": 日志推送结束时间
 *
 */
public class SettingEntity extends BaseEntity {
	private static final long serialVersionUID = 7946320344614538937L;
	public boolean pushSeting;
	public boolean pushShock;
	public boolean pushVoice;
	public String pushStartHour;
	public String pushEndHour;
	public String isSuccess;
	public String userID;
	public SettingEntity userSetting;
}
