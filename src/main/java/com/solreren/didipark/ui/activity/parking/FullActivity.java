/*
 * Shows one picture full screen. The URL from the "pic" extra is loaded into a NetworkImageView
 * through the shared ImageDownloader loader. err_bg is shown while the image loads and again if
 * loading fails.
 */
package com.solreren.didipark.ui.activity.parking;

import android.os.Bundle;

import com.solreren.didipark.R;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.ui.activity.base.BaseActivity;

/**
 * 显示大图
 *
 *
 */
public class FullActivity extends BaseActivity {
	private NetworkImageView full_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_full);
		initTopBarForLeft(getString(R.string.app_name), R.drawable.btn_back);
		String userPhoto = getIntent().getStringExtra("pic");
		full_img = (NetworkImageView) findViewById(R.id.full_img);
		// If the URL is null or empty, NetworkImageView keeps showing this default image.
		full_img.setDefaultImageResId(R.drawable.err_bg);
		full_img.setErrorImageResId(R.drawable.err_bg);
		full_img.setImageUrl(userPhoto, ImageDownloader.getInstance()
				.getImageLoader());
	}
}
