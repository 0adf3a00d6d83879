/*
 * Shows a web page in a WebView with JavaScript and file access turned on; the page's address
 * comes from the "URL" intent extra. Back presses walk the page history first and close the screen
 * once no history is left. A link to the end_forum address also closes it.
 */
package com.solreren.didipark.ui.activity.mysetting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.base.BaseActivity;

public class ForumActivity extends BaseActivity {
    @Bind(R.id.mwebview)
    WebView mwebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);
        String URL = getIntent().getStringExtra("URL");
        // Binding must follow setContentView, since mwebview is looked up in the inflated layout
        // and stays null until then.
        ButterKnife.bind(this);
        WebSettings webSettings = mwebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        mwebview.loadUrl(URL);
        mwebview.setWebViewClient(new webViewClient());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While history remains, back is consumed here and the screen stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mwebview.canGoBack()) {
            mwebview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        // Other keys (volume, menu) keep their usual meaning; only back closes the screen.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Reached only for back with no history left; the field is dropped and the screen
        // finishes.
        if (mwebview != null) {
            mwebview = null;
        }
        finish();
        return false;
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An exact string match on the end_forum resource ends the screen. Every other link
            // loads in this same view, and returning true keeps the system from opening it
            // elsewhere.
            if (url.equals(getString(R.string.end_forum))) {
                finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
