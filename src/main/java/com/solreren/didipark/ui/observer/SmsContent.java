/*
 * Registered by its caller on the SMS provider; each onChange reads only the newest inbox body,
 * sorted by date, and copies the matched code into the field.
 */
package com.solreren.didipark.ui.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store while a verification code is awaited. On each change it reads the newest
 * message of the inbox and puts the code it holds (the first run of 4 to 6 digits) into the
 * target field.
 */
public class SmsContent extends ContentObserver {

	/**
	 * The lookarounds keep the run from being part of a longer number: "code 4829, valid" gives
	 * 4829, while "1234567" gives nothing.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

	private final Activity activity;
	private final EditText target;

	public SmsContent(Activity activity, Handler handler, EditText target) {
		super(handler);
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			// Every change, not only a new message, reads the inbox again, so the same code can be
			// written more than once.
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				if (body != null) {
					Matcher m = CODE.matcher(body);
					if (m.find()) {
						// onChange runs on the Handler given to the constructor, which must be the
						// main thread's since this touches the EditText.
						target.setText(m.group());
						// Moves the cursor to the end of the code.
						target.setSelection(m.group().length());
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a denied read, is printed and the field left as it is.
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after an exception.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
