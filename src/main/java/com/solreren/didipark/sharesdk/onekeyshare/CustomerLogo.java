/*
 * Describes one custom logo entry: its label, enabled and disabled bitmaps, and click listener.
 */
package com.solreren.didipark.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义的弹出框的Logo */
public class CustomerLogo {
	public String label;
	public Bitmap enableLogo;
	public Bitmap disableLogo;
	public View.OnClickListener listener;
}
