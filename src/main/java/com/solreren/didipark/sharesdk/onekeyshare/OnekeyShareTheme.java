package com.solreren.didipark.sharesdk.onekeyshare;

/** OnkeyShare 主题 */
public enum OnekeyShareTheme{
	
	/** 经典主题 */
	CLASSIC,
	
	/** 天空蓝风格 */
	SKYBLUE,
	
}
