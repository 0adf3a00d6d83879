/*
 * Shows a loading dialog with a tip text and a frame animation set as the image's background. The
 * animation starts on show and stops on dismiss, and touches outside the dialog do not close it.
 */
package com.solreren.didipark.ui.gui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreren.didipark.R;

/**
 * The loading box: a frame animation (the animResId animation-list) turning above the tips while
 * the dialog is shown.
 */
public class AiParkProgressDialog extends Dialog {
    private AnimationDrawable mAnimation;

    public AiParkProgressDialog(Context context, String tips, int animResId) {
        super(context, R.style.dialog_common);
        setContentView(R.layout.progress_dialog);
        setCanceledOnTouchOutside(false);
        ImageView loadingIv = (ImageView) findViewById(R.id.loadingIv);
        loadingIv.setBackgroundResource(animResId);
        Drawable background = loadingIv.getBackground();
        // Only an animation-list resource yields an AnimationDrawable. Any other drawable leaves
        // mAnimation null and is shown still.
        if (background instanceof AnimationDrawable) {
            mAnimation = (AnimationDrawable) background;
        }
        ((TextView) findViewById(R.id.loadingTv)).setText(tips);
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show() so that the image is already in a window when the frames
        // begin.
        if (mAnimation != null) {
            mAnimation.start();
        }
    }

    @Override
    public void dismiss() {
        if (mAnimation != null) {
            mAnimation.stop();
        }
        super.dismiss();
    }
}
