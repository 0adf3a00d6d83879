package com.solreren.didipark.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/** 为OnkeyShareTheme定制的分享回调接口 */
public interface ThemeShareCallback {

	/**
	 * 执行分享
	 * @param shareData 待分享的平台参数的集合
	 */
	void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
