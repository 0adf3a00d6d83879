package com.solreren.didipark.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 分享内容定制的回调接口 */
public interface ShareContentCustomizeCallback {

	/**
	 * 执行分享操作
	 * @param platform 即将被分享的平台
	 * @param paramsToShare 此时将要分享的参数集合。
	 */
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
