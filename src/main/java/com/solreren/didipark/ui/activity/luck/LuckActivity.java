/*
 * Runs a lucky-wheel draw: onCreate fetches the wheel picture behind a loading dialog, and a
 * start-button click spins the button image at a constant speed while the draw request is sent.
 * The draw callback posts its outcome to MainHandler, which stores the result and then either
 * slows the spin to the angle the server returned or closes the screen. The listener on the
 * slowing animation shows the result text, and closes the screen once no draws are left.
 * startDegree carries the resting angle from one draw to the next.
 */
package com.solreren.didipark.ui.activity.luck;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.SimpleCallback;
import com.solreren.didipark.constant.Constant;
import com.solreren.didipark.controller.LuckController;
import com.solreren.didipark.core.cache.ImageDownloader;
import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.entity.LuckResultEntity;
import com.solreren.didipark.entity.RetEntity;
import com.solreren.didipark.entity.balance.PreferentialEntity;
import com.solreren.didipark.ui.activity.base.BaseActivity;
import com.solreren.didipark.util.CLog;

import java.util.ArrayList;

public class LuckActivity extends BaseActivity {
    protected final String TAG = "LuckActivity";
    protected final int GETPANSUCCESS = 2;
    private Handler mHandler = new MainHandler();
    /**
     * Stays true until a draw fails; onAnimationEnd shows the result text only while it holds.
     */
    private boolean isRoll = true;
    /**
     * Set when a draw result reports zero draws left; the next animation end then closes the
     * screen.
     */
    private boolean isEnd = false;
    /** A refused wheel request is asked again once, not on and on. */
    private boolean luckPanRetried;
    /**
     * startDegree is the angle the button rests at after the last stop, so each new spin starts
     * there instead of snapping back to 0.
     */
    private int startDegree, endDegree, lastDegree;
    /**
     * The offset passed to the previous playAnimation call; the next target angle takes it back
     * out as 360 - lastIncreDegree.
     */
    private int lastIncreDegree;
    @Bind(R.id.start_btn)
    ImageView start_btn;
    @Bind(R.id.luckypan_net)
    NetworkImageView luckypan_net;
    LuckController luckController;
    ArrayList<PreferentialEntity> itemList;
    private LuckResultEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_luck);
        ButterKnife.bind(this);

        luckController = new LuckController();

        initLuck();

    }

    private void initLuck() {
        // The dialog stays up until the wheel-picture callback hides it, one second after the
        // image URL is set when the request succeeds.
        showLoadingDialog(getString(R.string.loading));
        getLuckPan();
    }
    //获取奖券图片
    private void getLuckPan() {
        luckController.getLuckPan(getString(R.string.GETLUCKPAN), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                if (luckController == null) return; // the screen is gone (dropped in onDestroy)
                // A null response counts as a network error, and the screen closes without a draw.
                if (data == null) {
                    CLog.d(TAG, "没有取到luckpan地址");
                    showShortToast(getString(R.string.common_neterror));
                    finish();
                    hideLoadingDialog();
                } else {
                    RetEntity<PreferentialEntity> entity = (RetEntity<PreferentialEntity>) data;
                    if (entity.success) {
                        String luckPanUrl = entity.result.rollPicUrl;
                        if (!TextUtils.isEmpty(luckPanUrl)) {
                            // The picture loads through the shared ImageDownloader loader; the
                            // start button only appears after the one-second delay below.
                            luckypan_net.setImageUrl(luckPanUrl, ImageDownloader.getInstance().getImageLoader());
                            luckypan_net.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    luckypan_net.setVisibility(View.VISIBLE);
                                    start_btn.setVisibility(View.VISIBLE);
                                    hideLoadingDialog();
                                }
                            }, 1000);
                        }
                    } else {
                        // An unsuccessful response triggers another request straight away, once;
                        // a second one leaves the wheel unshown.
                        if (!luckPanRetried) {
                            luckPanRetried = true;
                            getLuckPan();
                        }
                        hideLoadingDialog();
                    }
                }

            }
        });
    }

    @OnClick({R.id.start_btn})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.start_btn:
                // Disabled so a second tap cannot start another draw; onAnimationEnd turns it back
                // on.
                start_btn.setEnabled(false);
                // The constant spin starts before the request, so the button turns while it waits;
                // playAnimation later replaces it on the same view.
                accelerToUniform();
                doUserRoll();
                break;
        }

    }

    private void accelerToUniform() {
        // Four full turns per 900 ms cycle, repeated with a linear rate so each cycle joins the
        // next without a jump; playAnimation later overwrites endDegree.
        endDegree = startDegree + 1440;
        RotateAnimation accelerToUniform = new RotateAnimation(startDegree, endDegree, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        accelerToUniform.setDuration(900);
        accelerToUniform.setRepeatCount(Animation.INFINITE);
        accelerToUniform.setInterpolator(this, android.R.anim.linear_interpolator);
        start_btn.startAnimation(accelerToUniform);
    }

    private void playAnimation(final int stopDegree, final int increDegree) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // tab is 12 to 16 extra full turns, so each stop takes a slightly different path.
                int tab = (int) (Math.random() * 5 + 12);
                // Modulo 360 this reduces to stopDegree + 90 + increDegree - lastIncreDegree,
                // because tab*360, startDegree - startDegree%360 and 360 are all whole turns.
                // Example: startDegree 0, stopDegree -45, both offsets 0, tab 12 gives 4320 - 45 +
                // 90 + 360 = 4725, which rests at 45 degrees.
                endDegree = tab * 360 + stopDegree + startDegree + 90 - (startDegree % 360) + increDegree + (360 - lastIncreDegree);
                RotateAnimation decelerateToStop = new RotateAnimation(startDegree, endDegree, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                startDegree = endDegree;
                lastIncreDegree = increDegree;
                decelerateToStop.setDuration(4000);
                // fillAfter keeps the button at endDegree after the four-second stop instead of
                // returning it to its start angle.
                decelerateToStop.setFillAfter(true);
                decelerateToStop.setInterpolator(LuckActivity.this, android.R.anim.decelerate_interpolator);
                // Only this stopping animation carries the listener, so the result appears once
                // the wheel has stopped and not on each repeat of the constant spin.
                decelerateToStop.setAnimationListener(animationListener);
                start_btn.startAnimation(decelerateToStop);

            }
        });
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
            start_btn.setEnabled(false);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            if (isEnd) {
                start_btn.setEnabled(false);
                showShortToast("可抽奖次数为0,请明天继续");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
            start_btn.setEnabled(true);
            // entity is the draw result stored by MainHandler; isRoll is false only after a failed
            // draw, and that path has already closed the screen.
            if (isRoll)
                showShortToast(entity.result);
        }
    };

    public void doUserRoll() {
        // The callback does not set the animation itself; it hands a Message to mHandler, whose
        // handleMessage runs on the main thread that created it.
        luckController.doUserRoll(getString(R.string.DOUSERROLL), new SimpleCallback() {
            @Override
            public void onCallback(Object data) {
                Message message = mHandler.obtainMessage();
                if (data == null) {
                    showShortToast(getString(R.string.common_neterror));
                    message.what = Constant.ERROR;
                } else {
                    RetEntity<LuckResultEntity> entity = (RetEntity<LuckResultEntity>) data;
                    if (entity.success) {
                        // what 1 marks a successful draw with the LuckResultEntity in obj; every
                        // other outcome uses Constant.ERROR and is handled as a failure.
                        message.what = 1;
                        message.obj = entity.result;
                    } else {
                        message.what = Constant.ERROR;
                        showShortToast(entity.exceptions.get(0).message);
                    }
                }
                mHandler.sendMessage(message);
            }
        });
    }

    private int degree() {
        int index = (int) (Math.random() * 20);
        int choise = (int) (Math.random() * 2);
        if (choise <= 0)
            index = -index;
        return 0;
    }

    @Override
    protected void onDestroy() {
        start_btn.setVisibility(View.INVISIBLE);
        // Cleared so a wheel-picture response that arrives after destruction returns without
        // touching views.
        luckController = null;
        super.onDestroy();
    }

    public class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                entity = (LuckResultEntity) msg.obj;
                isRoll = true;
                // rolltimes arrives as a string, and only exactly "0" marks this as the last draw.
                if (entity.rolltimes.equals("0"))
                    isEnd = true;
                // The negated rollAngle is the stop angle; playAnimation shows how it becomes the
                // final resting angle.
                playAnimation(-entity.rollAngle.intValue(), degree());
            } else {
                isRoll = false;
                finish();
            }
        }
    }

}
