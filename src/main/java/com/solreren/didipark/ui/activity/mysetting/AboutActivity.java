/*
 * Loads the URL extra into a WebView that keeps link navigation inside itself. It intercepts the
 * back key to walk the page history before letting the screen close.
 */
package com.solreren.didipark.ui.activity.mysetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;

/**
 * A web page under a title: the "URL" extra shown with the "title" extra ("关于" without one).
 * Links open in the page; back steps back through its history first.
 */
public class AboutActivity extends BaseActivity {

	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		String title = getIntent().getStringExtra("title");
		initTopBarForLeft(title == null ? "关于" : title, R.drawable.btn_back);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// A WebView without a client passes links to another app; a plain WebViewClient keeps them
		// in this page.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("URL"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Steps back only when there is history. On the first page, back closes the screen as
		// usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
