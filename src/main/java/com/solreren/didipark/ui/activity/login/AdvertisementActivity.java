/*
 * Shows a splash advertisement and then opens ContainerActivity. onCreate loads the
 * advertisement.png image from the app's internal directory as the background, then starts a
 * countdown through the Handler. The Handler sends itself one message per second: three ticks take
 * count from 3 to 0, and a final message leaves the screen. Tapping onJump leaves at once and sets
 * isJump, so the pending final message does not open a second ContainerActivity.
 */
package com.solreren.didipark.ui.activity.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solreren.didipark.R;
import com.solreren.didipark.ui.activity.entrance.ContainerActivity;
import com.solreren.didipark.util.AttPathUtils;

import java.io.File;

/**
 * 广告页
 */
public class AdvertisementActivity extends Activity {
	private TextView textView;
	private FrameLayout advertisement;

	/**
	 * Seconds still to show. Each what==0 message lowers it by one before it is displayed.
	 */
	private int count = 3;

	/**
	 * Set only by onJump. The what==1 branch checks it so that ContainerActivity is opened at most
	 * once.
	 */
	private boolean isJump = false;

	private Animation animation;
	private BitmapDrawable bitmapDrawable;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		textView = (TextView) findViewById(R.id.textView);
		advertisement = (FrameLayout) findViewById(R.id.advertisement);

		// Decodes the image from the absolute path that getFile returns.
		bitmapDrawable = new BitmapDrawable(getResources(), getFile());

		// setBackground only exists from API 16. Older devices fall back to the
		// setBackgroundDrawable method.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			advertisement.setBackground(bitmapDrawable);
		} else {
			advertisement.setBackgroundDrawable(bitmapDrawable);
		}

		animation = AnimationUtils.loadAnimation(this, R.anim.animation_text);
		// Starts the countdown. Trace: at 1s it shows 2, at 2s it shows 1, at 3s it shows 0 and
		// queues what==1, and at 4s it opens ContainerActivity.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	/**
	 * 计数
	 */
	private void getCount() {
		--count;
		textView.setText(count + "");
		// Resets the animation so it plays again from the start on every tick, not only the first
		// time.
		animation.reset();
		textView.startAnimation(animation);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				getCount();

				// Keeps ticking while count is above zero. When it reaches zero, it waits one more
				// second and then queues the navigation message.
				if (count != 0) {
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			} else if (msg.what == 1) {
				if (!isJump) {
					Intent intent = new Intent(AdvertisementActivity.this,
							ContainerActivity.class);
					startActivity(intent);
					finish();
				}
			}
		};
	};

	/**
	 * Click handler for the skip control. It navigates at once and sets isJump before finishing,
	 * so the queued timer message does nothing when it arrives.
	 */
	public void onJump(View view) {
		Intent intent = new Intent(AdvertisementActivity.this,
				ContainerActivity.class);
		startActivity(intent);
		isJump = true;
		finish();
	}
	
	/**
	 * Does not call super, so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
		// 广告页不允许点击back键
	}

	/**
	 * 广告图片的本地地址
	 * 
	 * @return
	 */
	public String getFile() {

		String fileName = "advertisement.png";
		// The image is read from internal storage, not from app resources, so another part of the
		// app has to write it there.
		final String ALBUM_PATH = AttPathUtils.getInternalDir()
				.getAbsolutePath();
		return ALBUM_PATH + File.separator + fileName;
	}

	@Override
	protected void onDestroy() {
		// Drops this activity's reference to the drawable before the activity is destroyed.
		if (bitmapDrawable != null) {
			bitmapDrawable = null;
		}
		super.onDestroy();
	}
}
