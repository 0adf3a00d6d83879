/*
 * Touch events go to a GestureDetector: a drag moves the items directly through doScroll, while a
 * fling starts a Scroller whose positions the animator runnable feeds to doScroll every 10 ms.
 * When motion stops, justify runs a short Scroller move that brings scrollingOffset to zero, and
 * then finishScrolling notifies listeners. currentItem and scrollingOffset together define what
 * onDraw paints; it asks viewAt for a view for each place around the middle, and viewAt reuses
 * views from the adapter. The item height is measured from the adapter's first item and cached
 * until a new adapter is set.
 */
package com.solreren.didipark.core.lib.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.solreren.didipark.core.lib.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the current item sits in the middle between two lines, with
 * visibleItems items shown in all. Dragging or flinging turns the wheel; when it stops, the item
 * nearest the middle becomes current and the scrolling listeners hear that scrolling finished.
 * A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** ms for the wheel to settle on the nearest item. */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic;
    /**
     * 0 means not yet measured; getItemHeight fills it in.
     */
    private int itemHeight;
    /** How far the items are moved from their places, in px (positive: down). */
    private int scrollingOffset;
    /**
     * True from the first drag or fling until finishScrolling, so listeners hear start and finish
     * once per gesture.
     */
    private boolean isScrollingPerformed;
    /**
     * True while the animator runs a justify move rather than a fling, which decides what happens
     * when the Scroller stops.
     */
    private boolean justifying;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * The Scroller's previous Y; every justify or fling starts the Scroller at 0, so this is reset
     * to 0 then.
     */
    private int lastScrollY;
    /**
     * The main looper keeps the animator on the UI thread, along with touch handling and drawing.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Item views kept per place from the middle, handed back to the adapter. */
    private final List<View> itemViews = new ArrayList<View>();
    /**
     * Kept apart from itemViews, so an empty view is never handed to getItem as convertView, and
     * an item view is never handed to getEmptyItem.
     */
    private final List<View> emptyViews = new ArrayList<View>();
    /**
     * Paints the two 1dp lines that bound the middle item.
     */
    private final Paint centerPaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press off, a finger held still before dragging still produces scroll
        // callbacks.
        gestureDetector.setIsLongpressEnabled(false);
        centerPaint.setColor(Color.rgb(0xFF, 0x88, 0x00));
        centerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The height and cached views belong to the old adapter, so they are dropped and rebuilt
        // on the next measure or draw.
        itemHeight = 0;
        itemViews.clear();
        emptyViews.clear();
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index current (wrapped round on a cyclic wheel, ignored out of range otherwise). */
    public void setCurrentItem(int index) {
        if (changeCurrentItem(index)) {
            // The partial offset is cleared only when the index really changed.
            scrollingOffset = 0;
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean changeCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return false;
        }
        if (isCyclic) {
            // This wraps negatives too: with 10 items, -1 becomes 9 and 23 becomes 3.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return false;
        }
        // Setting the same index notifies nobody and returns false.
        if (index == currentItem) {
            return false;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        return true;
    }

    /** Moves the items by delta px; the item that comes nearest the middle becomes current. */
    private void doScroll(int delta) {
        int height = getItemHeight();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Steps are whole items passed: with height 40 and offset 25, round(0.625) = 1.
        int steps = Math.round(scrollingOffset / (float) height);
        if (steps != 0) {
            // A positive offset moves the items down, bringing earlier items to the middle, so the
            // index goes down.
            int target = currentItem - steps;
            if (!isCyclic) {
                // Without wrapping, the target is clamped and steps recomputed, so the offset
                // loses only the steps actually taken; at item 0 with offset 25, steps becomes 0
                // and the offset is then capped at 20.
                target = Math.max(0, Math.min(count - 1, target));
                steps = currentItem - target;
            }
            changeCurrentItem(target);
            // The offset becomes relative to the new current item: 25 - 1 * 40 = -15.
            scrollingOffset -= steps * height;
        }
        if (!isCyclic) {
            // At the ends the wheel gives at most half an item.
            if (currentItem == 0) {
                scrollingOffset = Math.min(scrollingOffset, height / 2);
            }
            if (currentItem == count - 1) {
                scrollingOffset = Math.max(scrollingOffset, -height / 2);
            }
        }
        invalidate();
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Turns the wheel the rest of the way to the item nearest the middle. */
    private void justify() {
        // Drops any pending animator run, so only one loop drives the Scroller.
        handler.removeCallbacks(animator);
        // The wheel is already on an item, so scrolling ends at once.
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // Scrolls from 0 to -scrollingOffset; the deltas doScroll receives add up to exactly the
        // distance back to the item.
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        handler.post(animator);
    }

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Only the change since the previous frame is applied, because doScroll adds to the
            // offset.
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                // Keeps stepping every 10 ms while the Scroller is moving.
                handler.postDelayed(this, 10);
            } else if (justifying) {
                justifying = false;
                // If the offset is still not zero once a justify move ends, another justify runs;
                // otherwise scrolling is over.
                if (scrollingOffset != 0) {
                    justify();
                } else {
                    finishScrolling();
                }
            } else {
                // A finished fling leaves the wheel between items, so it is justified onto the
                // nearest one.
                justify();
            }
        }
    };

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any fling or justify, so the finger takes over at the current
            // position.
            scroller.forceFinished(true);
            handler.removeCallbacks(animator);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous Y minus the current Y, so the negation makes a downward
            // finger move positive, as scrollingOffset is.
            doScroll(Math.round(-distanceY));
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            justifying = false;
            // The fling starts at 0 with very wide bounds; the ends of a wheel that does not wrap
            // are enforced by doScroll, not by the Scroller.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            handler.post(animator);
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The tap's Y, measured from the top of the middle item, is divided into item rows.
            // With a 200 px view, 40 px items and no offset, the middle item's top is at 80; y =
            // 130 gives floor(1.25) = 1, and y = 70 gives floor(-0.25) = -1.
            int place = (int) Math.floor((e.getY() - (getHeight() / 2f - getItemHeight() / 2f + scrollingOffset))
                    / getItemHeight());
            int index = currentItem + place;
            int count = itemsCount();
            if (count > 0 && isCyclic) {
                index = ((index % count) + count) % count;
            }
            // Taps on empty places beyond the ends of a wheel that does not wrap reach no
            // listener.
            if (index >= 0 && index < count) {
                for (OnWheelClickedListener listener : clickingListeners) {
                    listener.onItemClicked(WheelView.this, index);
                }
            }
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel consumes touches without acting on them.
        if (!isEnabled() || itemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Stops a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // After release the wheel is justified now unless a fling is running; the animator
        // justifies once the fling ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /** Height of one item: that of the first item's view, or 40dp without items. */
    private int getItemHeight() {
        if (itemHeight == 0) {
            // Item 0 is measured once with no limits and the result cached; the 40dp fallback
            // covers an empty adapter or a zero-height view.
            View item = itemsCount() > 0 ? viewAdapter.getItem(0, null, null) : null;
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
            }
            if (itemHeight <= 0) {
                itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                        getResources().getDisplayMetrics());
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the view is as wide as its widest item, which builds and measures
        // every item.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = 0;
            for (int i = 0; i < itemsCount(); i++) {
                View item = viewAdapter.getItem(i, null, null);
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width = Math.max(width, item.getMeasuredWidth());
            }
        }
        // For example, 40 px items with 5 visible ask for 200 px, resolved against the parent's
        // spec.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** The view for the item place places away from the middle, or null for none. */
    private View viewAt(int place) {
        // Shifting by visibleItems keeps the slot non-negative, since places start at
        // -(visibleItems / 2 + 1), as long as visibleItems is at least 1.
        int slot = place + visibleItems;
        // Both lists grow together, so every slot exists in each.
        while (itemViews.size() <= slot) {
            itemViews.add(null);
            emptyViews.add(null);
        }
        int count = itemsCount();
        int index = currentItem + place;
        if (isCyclic && count > 0) {
            index = ((index % count) + count) % count;
        }
        View view;
        // Outside the items, which can happen only when the wheel does not wrap, the adapter's
        // empty item is used instead, and it may be null.
        if (index >= 0 && index < count) {
            view = viewAdapter.getItem(index, itemViews.get(slot), null);
            itemViews.set(slot, view);
        } else {
            view = viewAdapter.getEmptyItem(emptyViews.get(slot), null);
            emptyViews.set(slot, view);
        }
        return view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsCount() == 0) {
            return;
        }
        int width = getWidth();
        int height = getItemHeight();
        float top = getHeight() / 2f - height / 2f;
        // With 5 visible items, half is 3, so places -3 to 3 are drawn: one extra on each side for
        // items sliding in at the edges.
        int half = visibleItems / 2 + 1;
        for (int place = -half; place <= half; place++) {
            View view = viewAt(place);
            if (view == null) {
                continue;
            }
            // Each view is measured and laid out again every frame, because a reused view may have
            // last served another place.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
            canvas.save();
            // Place 0 is drawn at the middle band, and each other place is one item height
            // further, shifted by the scroll offset.
            canvas.translate(0, top + place * height + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The lines stay fixed at the middle band and do not move with the offset.
        canvas.drawLine(0, top, width, top, centerPaint);
        canvas.drawLine(0, top + height, width, top + height, centerPaint);
    }
}
