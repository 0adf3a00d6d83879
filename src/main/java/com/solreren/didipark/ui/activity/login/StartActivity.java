/*
 * A launch screen that only routes. It shows the splash layout, reads the first-start flag and the
 * advert setting from ConfigDao, and opens exactly one next screen. Except when the guide opens,
 * it finishes itself at once.
 */
package com.solreren.didipark.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.util.AttPathUtils;

import java.io.File;

/**
 * 启动页: on the first start the guide, which closes this screen when it goes; otherwise the
 * advert downloaded on an earlier start, if one is stored; otherwise the home hub.
 */
public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ac_splash);
		if (mConfigDao.isFirstStart()) {
			startActivity(new Intent(this, GuideActivity.class));
			// Returns without finish, so this screen stays beneath the guide until the guide
			// closes it.
			return;
		}
		// The picture AdvertisementActivity shows.
		File advert = new File(AttPathUtils.getInternalDir(), "advertisement.png");
		// Both the setting and the file are needed; with the setting on but no file, the hub
		// opens.
		if (mConfigDao.getIsShowAdvert() && advert.exists()) {
			startActivity(new Intent(this, AdvertisementActivity.class));
		} else {
			startActivity(new Intent(this, ContainerActivity.class));
		}
		finish();
	}
}
