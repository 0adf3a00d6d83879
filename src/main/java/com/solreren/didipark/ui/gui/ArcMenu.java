/*
 * Lays out a corner menu. onLayout fixes the main button in the corner chosen by the position
 * attribute and places every other child at its open spot on a quarter circle of mRadius around
 * the button's center. toggleMenu never lays the menu out again: it moves items with translations,
 * starting them on the button's center when opening and sending them back there, then hiding them,
 * when closing. The open flag is the state shared by the button's click, the items' clicks and
 * toggleMenu.
 */
package com.solreren.didipark.ui.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.solreren.didipark.R;

/**
 * A button in a corner of the screen (child 0) that opens its other children on a quarter arc
 * round itself. A tap on an item reports the item and its 1-based position, then closes the menu.
 * Attributes: position (left_top, left_bottom, right_top, right_bottom) and radius.
 */
public class ArcMenu extends ViewGroup {

    public interface OnMenuItemClickListener {
        /** pos is 1 for the first item after the main button. */
        void onClick(View view, int pos);
    }

    /**
     * Compared with the integer read from the position attribute, and right_bottom is used when
     * that attribute is absent.
     */
    private static final int POS_LEFT_TOP = 0;
    private static final int POS_LEFT_BOTTOM = 1;
    private static final int POS_RIGHT_TOP = 2;
    private static final int POS_RIGHT_BOTTOM = 3;

    private int mPosition = POS_RIGHT_BOTTOM;
    private int mRadius;
    private boolean open;
    private OnMenuItemClickListener mMenuItemClickListener;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults to 100 dp in pixels and is replaced by the radius attribute when it is set.
        mRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcMenu, defStyle, 0);
        mPosition = a.getInt(R.styleable.ArcMenu_position, POS_RIGHT_BOTTOM);
        mRadius = a.getDimensionPixelSize(R.styleable.ArcMenu_radius, mRadius);
        a.recycle();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuItemClickListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least one child in the layout, and the first child becomes the toggle button.
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(300);
            }
        });
        for (int i = 1; i < getChildCount(); i++) {
            final View item = getChildAt(i);
            final int pos = i;
            item.setVisibility(View.GONE);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuItemClickListener != null) {
                        mMenuItemClickListener.onClick(item, pos);
                    }
                    // The listener runs first, so it still sees isOpen() as true.
                    if (open) {
                        toggleMenu(300);
                    }
                }
            });
        }
    }

    /** Opens the items out of the main button, or draws them back into it, over duration ms. */
    public void toggleMenu(int duration) {
        // Flipped first, so the loop animates toward the new state. A second call mid-animation
        // cancels each item's running animation and reverses it from wherever the item stands.
        open = !open;
        View button = getChildAt(0);
        float cx = button.getLeft() + button.getWidth() / 2f;
        float cy = button.getTop() + button.getHeight() / 2f;
        for (int i = 1; i < getChildCount(); i++) {
            final View item = getChildAt(i);
            item.animate().cancel();
            // Offset from the item's laid-out center to the button's center. With its translation
            // set to this offset, the item sits on the button.
            float dx = cx - (item.getLeft() + item.getWidth() / 2f);
            float dy = cy - (item.getTop() + item.getHeight() / 2f);
            if (open) {
                item.setVisibility(View.VISIBLE);
                item.setClickable(true);
                item.setTranslationX(dx);
                item.setTranslationY(dy);
                item.animate().translationX(0).translationY(0).rotation(360).setDuration(duration);
            } else {
                // Made unclickable at once so a closing item cannot be tapped, and it turns GONE
                // only when the slide back ends.
                item.setClickable(false);
                item.animate().translationX(dx).translationY(dy).rotation(0).setDuration(duration)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                item.setVisibility(View.GONE);
                            }
                        });
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured, GONE ones too, so items already have sizes and positions before
        // they are first opened. super.onMeasure then sets the menu's own size from the parent's
        // spec, not from the children.
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean right = mPosition == POS_RIGHT_TOP || mPosition == POS_RIGHT_BOTTOM;
        boolean bottom = mPosition == POS_LEFT_BOTTOM || mPosition == POS_RIGHT_BOTTOM;

        View button = getChildAt(0);
        int bw = button.getMeasuredWidth();
        int bh = button.getMeasuredHeight();
        int bl = right ? width - bw : 0;
        int bt = bottom ? height - bh : 0;
        button.layout(bl, bt, bl + bw, bt + bh);
        int cx = bl + bw / 2;
        int cy = bt + bh / 2;

        int count = getChildCount() - 1;
        for (int i = 0; i < count; i++) {
            View item = getChildAt(i + 1);
            // Angles are spread evenly from 0 to a right angle. With 3 items they are 0, π/4 and
            // π/2, giving offsets (0, R), (0.71R, 0.71R) and (R, 0), so the first item is straight
            // above or below the button and the last is level with it. A single item takes angle
            // 0, which avoids dividing by count - 1 = 0.
            double angle = count > 1 ? Math.PI / 2 / (count - 1) * i : 0;
            int ix = (int) (mRadius * Math.sin(angle));
            int iy = (int) (mRadius * Math.cos(angle));
            // Offsets point away from the corner: leftward for a right-hand button and upward for
            // a bottom one.
            int icx = right ? cx - ix : cx + ix;
            int icy = bottom ? cy - iy : cy + iy;
            int w = item.getMeasuredWidth();
            int h = item.getMeasuredHeight();
            item.layout(icx - w / 2, icy - h / 2, icx - w / 2 + w, icy - h / 2 + h);
        }
    }
}
