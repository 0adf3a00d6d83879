/*
 * The sheet is added and removed as a fragment on the back stack, and its view is built in code
 * from styled attributes rather than inflated. Clicks from the cover and from every button reach
 * onClick, which sorts them by view id. Cancel and the cover call dismiss(), while another button
 * clears isCancel and then calls dismiss(). onDestroyView reads isCancel, so whatever removes the
 * view (dismiss, the back key or teardown) reports once to the listener. Builder packs titles and
 * the outside-touch flag into the fragment arguments, then sets the listener directly on the new
 * instance.
 */
package com.solreren.didipark.core.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solreren.didipark.R;

/**
 * A sheet of buttons over the bottom of the screen, on a dimmed cover: the other buttons in a
 * group, the cancel button below them. A tap on another button reports its index (0 for the
 * first) and closes the sheet; cancel, the back key and (if allowed) a tap on the cover close it
 * as cancelled. Its look comes from the theme's actionSheetStyle, or the ActionSheetStyle style.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    /**
     * onOtherButtonClick gets the zero-based index of the tapped button, and onDismiss comes when
     * the view is destroyed; isCancel is false only after another button was tapped.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    /**
     * The cancel button gets id 100 and other button i gets 101 + i; the cover's id 10 lies below
     * that range, so the ids never collide.
     */
    private static final int CANCEL_BUTTON_ID = 100;
    private static final int BG_VIEW_ID = 10;

    /**
     * Starts true so the first show() goes through; together with dismiss() it stops a double add
     * or a double pop, and onDestroyView sets it back.
     */
    private boolean mDismissed = true;
    /**
     * Stays true unless another button was tapped, so the back key and the cover report a cancel.
     */
    private boolean isCancel = true;
    private ActionSheetListener mListener;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    private void show(FragmentManager manager, String tag) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        // The sheet is placed over the activity's content area and on the back stack under the
        // tag, so the back key pops it and dismiss() can find it by that name.
        manager.beginTransaction().add(android.R.id.content, this, tag).addToBackStack(tag).commit();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // Pops the entry named by the tag, inclusively, which removes this fragment; the view's
        // destruction then calls onDismiss.
        getFragmentManager().popBackStack(getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void setActionSheetListener(ActionSheetListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // Values come from the theme's actionSheetStyle attribute, else from the ActionSheetStyle
        // style; the array is read by both newButton calls, so it is recycled only after the
        // cancel button is built.
        TypedArray a = context.getTheme().obtainStyledAttributes(null, R.styleable.ActionSheet,
                R.attr.actionSheetStyle, R.style.ActionSheetStyle);
        // getDimension returns pixels, and the 16sp default is converted to pixels by sp(), so
        // newButton sets the size in px.
        float textSize = a.getDimension(R.styleable.ActionSheet_actionSheetTextSize, sp(16));
        int padding = a.getDimensionPixelSize(R.styleable.ActionSheet_actionSheetPadding, 0);
        int spacing = a.getDimensionPixelSize(R.styleable.ActionSheet_otherButtonSpacing, 0);
        int cancelMarginTop = a.getDimensionPixelSize(R.styleable.ActionSheet_cancelButtonMarginTop, 0);

        FrameLayout parent = new FrameLayout(context);
        View bg = new View(context);
        bg.setId(BG_VIEW_ID);
        bg.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        bg.setOnClickListener(this);
        parent.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // A clickable panel consumes taps on its padding and gaps, so they never fall through to
        // the cover and close the sheet.
        panel.setClickable(true);
        panel.setPadding(padding, padding, padding, padding);
        panel.setBackgroundDrawable(a.getDrawable(R.styleable.ActionSheet_actionSheetBackground));

        String[] titles = getArguments().getStringArray(ARG_OTHER_BUTTON_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                int bgIndex;
                // The background follows position: one title uses the single background, two use
                // top then bottom, and three use top, middle, bottom.
                if (titles.length == 1) {
                    bgIndex = R.styleable.ActionSheet_otherButtonSingleBackground;
                } else if (i == 0) {
                    bgIndex = R.styleable.ActionSheet_otherButtonTopBackground;
                } else if (i == titles.length - 1) {
                    bgIndex = R.styleable.ActionSheet_otherButtonBottomBackground;
                } else {
                    bgIndex = R.styleable.ActionSheet_otherButtonMiddleBackground;
                }
                Button bt = newButton(context, a, titles[i], bgIndex,
                        R.styleable.ActionSheet_otherButtonTextColor, textSize);
                // onClick turns the id back into an index, for example i = 2 gives id 103, and 103
                // - 100 - 1 = 2.
                bt.setId(CANCEL_BUTTON_ID + i + 1);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The spacing goes between buttons only, never above the first one.
                if (i > 0) {
                    lp.topMargin = spacing;
                }
                panel.addView(bt, lp);
            }
        }
        Button cancel = newButton(context, a, getArguments().getString(ARG_CANCEL_BUTTON_TITLE),
                R.styleable.ActionSheet_cancelButtonBackground,
                R.styleable.ActionSheet_cancelButtonTextColor, textSize);
        cancel.setId(CANCEL_BUTTON_ID);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = cancelMarginTop;
        panel.addView(cancel, lp);
        a.recycle();

        // The panel sits at the bottom of the full-screen frame, on top of the cover added before
        // it.
        parent.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return parent;
    }

    private Button newButton(Context context, TypedArray a, String title, int bgIndex,
            int colorIndex, float textSize) {
        Button bt = new Button(context);
        bt.setText(title);
        bt.setBackgroundDrawable(a.getDrawable(bgIndex));
        // Black is used when the style sets no text color.
        bt.setTextColor(a.getColor(colorIndex, Color.BLACK));
        bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bt.setOnClickListener(this);
        return bt;
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        // Cover taps do nothing unless the builder allowed them; getBoolean yields false for a
        // missing key.
        if (v.getId() == BG_VIEW_ID && !getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
            return;
        }
        // Any id besides the cancel button and the cover belongs to another button.
        if (v.getId() != CANCEL_BUTTON_ID && v.getId() != BG_VIEW_ID) {
            // isCancel is set before dismiss() because onDestroyView reads it; popBackStack runs
            // later, so onOtherButtonClick is heard before onDismiss.
            isCancel = false;
            dismiss();
            if (mListener != null) {
                mListener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            }
        } else {
            isCancel = true;
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // This is also reached through the back key, which never calls dismiss(), so the flag is
        // reset here.
        mDismissed = true;
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    public static class Builder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        /**
         * There is no setter, so every sheet uses this name as both fragment tag and back stack
         * name.
         */
        private String mTag = "actionSheet";
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /** Shows a new sheet with these settings. */
        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            // Creating the fragment with arguments keeps the titles and flag with it, while the
            // listener lives only in a field of this instance.
            ActionSheet actionSheet = (ActionSheet) Fragment.instantiate(mContext,
                    ActionSheet.class.getName(), args);
            actionSheet.setActionSheetListener(mListener);
            // The sheet is returned so the caller can close it later with dismiss().
            actionSheet.show(mFragmentManager, mTag);
            return actionSheet;
        }
    }
}
