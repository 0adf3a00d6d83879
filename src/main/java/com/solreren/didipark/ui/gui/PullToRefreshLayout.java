/*
 * Lays out a header, the pullable content and a footer in one column, and moves all three together
 * by the pulled distance. dispatchTouchEvent turns finger moves into pullDownY or pullUpY and,
 * through updatePullState and changeState, into one of six states that decide what the header and
 * footer show. On release it starts a refresh or load and tells the OnRefresh listener. The mover
 * runnable, posted on the main-thread handler, then eases the distances toward the held header or
 * footer height or back to zero, calling requestLayout each step so onLayout places the views.
 * refreshFinish, loadmoreFinish and the delayed runnables clear the holds, and the mover returns
 * the state to INIT once everything is closed.
 */
package com.solreren.didipark.ui.gui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreren.didipark.R;
import com.solreren.didipark.callback.OnRefresh;

/**
 * Pull-down refresh and pull-up load-more round a {@link Pullable} content (a PullableListView).
 * It adds its own header (layout refresh_head) above the content and footer (load_more) below it.
 * A pull down at the content's top past the header's height asks the listener for a refresh; a
 * pull up at its end past the footer's height asks for the next page, and the footer shows
 * "loading" until the screen answers with {@link #loadmoreFinish(int)}. After "nothing more" (2)
 * a pull up loads nothing until the list's data changes. No screen answers a refresh, so the
 * header closes by itself a moment after {@link OnRefresh#onRefresh} unless
 * {@link #refreshFinish(int)} comes first.
 */
public class PullToRefreshLayout extends ViewGroup {
    /** Results for refreshFinish and loadmoreFinish. */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;
    /** Only for loadmoreFinish: every item is listed. */
    public static final int NO_MORE = 2;

    /**
     * States of one gesture: INIT while idle or pulled short, RELEASE_* once past the threshold,
     * REFRESHING or LOADING while held open, DONE while a result shows until the mover has closed
     * everything.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /** How long a result stays shown before the header or footer closes, in ms. */
    private static final int SHOW_RESULT_MS = 1000;
    /** How long the header stays open when nobody calls refreshFinish, in ms. */
    private static final int REFRESH_HOLD_MS = 1000;
    /** The finger moves this many times as far as the content. */
    private static final float RESISTANCE = 2f;

    /**
     * Only changeState writes this, so the header and footer views always follow it.
     */
    private int state = INIT;
    private OnRefresh mListener;

    /** How far the content is pulled down (>= 0) and up (<= 0), in px. */
    private float pullDownY;
    private float pullUpY;
    /** Whether the header / footer is held open (refreshing, loading, showing a result). */
    private boolean holdHead;
    private boolean holdFoot;
    /**
     * True between ACTION_DOWN and UP or CANCEL; while it is set, startMover posts nothing, so
     * only the finger moves the content.
     */
    private boolean touching;
    /**
     * Set when a second finger comes or goes, so the next move is not applied: getY reports
     * pointer index 0, which may now be another finger, and using it against lastY would make the
     * content jump.
     */
    private boolean multiTouch;
    /**
     * Y of the previous event in this view's coordinates; each move's delta is taken from it.
     */
    private float lastY;
    /** Set by loadmoreFinish(2); cleared when the list's data changes. */
    private boolean noMore;
    /**
     * The adapter dataObserver is registered on; set only while noMore waits for new data.
     */
    private Adapter watchedAdapter;

    private final View headView;
    private final View pullView;
    private final View refreshingView;
    private final ImageView refreshStateImageView;
    private final TextView refreshStateTextView;
    private final View loadmoreView;
    private final View pullUpView;
    private final View loadingView;
    private final ImageView loadStateImageView;
    private final TextView loadStateTextView;
    /**
     * Set by onViewAdded; while it is null, finger moves pull nothing.
     */
    private View pullableView;

    /**
     * The arrow animation is shared by the pull-down and pull-up arrows, since only one side is
     * ever in a RELEASE state; the two spinners get separate animation objects.
     */
    private final Animation rotateAnimation;
    private final Animation refreshingAnimation;
    private final Animation loadingAnimation;
    /**
     * All delayed work (mover, hideHead, hideFoot, autoRefreshFinish) goes through this handler,
     * so onDetachedFromWindow can drop it all at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added, so header and footer come before any
        // child from XML; onMeasure and onLayout tell them apart by identity, not by position.
        headView = inflater.inflate(R.layout.refresh_head, this, false);
        loadmoreView = inflater.inflate(R.layout.load_more, this, false);
        addView(headView);
        addView(loadmoreView);
        pullView = headView.findViewById(R.id.pull_icon);
        refreshingView = headView.findViewById(R.id.refreshing_icon);
        refreshStateImageView = (ImageView) headView.findViewById(R.id.state_iv);
        refreshStateTextView = (TextView) headView.findViewById(R.id.state_tv);
        pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
        loadingView = loadmoreView.findViewById(R.id.loading_icon);
        loadStateImageView = (ImageView) loadmoreView.findViewById(R.id.loadstate_iv);
        loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
        refreshingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating);
    }

    public void setOnRefreshListener(OnRefresh listener) {
        mListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof Pullable) {
            pullableView = child;
        }
    }

    /** Ends a refresh: 0 shows "refreshed", anything else "refresh failed", then the header closes. */
    public void refreshFinish(int refreshResult) {
        // Drops the automatic close so autoRefreshFinish can't close the header a second time
        // while this result shows.
        handler.removeCallbacks(autoRefreshFinish);
        refreshingView.clearAnimation();
        refreshingView.setVisibility(View.GONE);
        pullView.setVisibility(View.INVISIBLE);
        refreshStateImageView.setVisibility(View.VISIBLE);
        if (refreshResult == SUCCEED) {
            refreshStateTextView.setText(R.string.refresh_succeed);
            refreshStateImageView.setImageResource(R.drawable.load_succeed);
        } else {
            refreshStateTextView.setText(R.string.refresh_fail);
            refreshStateImageView.setImageResource(R.drawable.refresh_failed);
        }
        // DONE stops updatePullState from changing the text; the mover turns it back into INIT
        // only after hideHead has cleared holdHead and the header has slid shut.
        changeState(DONE);
        handler.postDelayed(hideHead, SHOW_RESULT_MS);
    }

    /**
     * Ends a load: 0 shows "loaded", 1 "load failed", 2 "nothing more" (and further pulls up load
     * nothing until the list's data changes); then the footer closes.
     */
    public void loadmoreFinish(int loadResult) {
        // Nothing closes the footer on its own: it stays in LOADING until this is called.
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        pullUpView.setVisibility(View.INVISIBLE);
        switch (loadResult) {
            case SUCCEED:
                loadStateImageView.setVisibility(View.VISIBLE);
                loadStateImageView.setImageResource(R.drawable.load_succeed);
                loadStateTextView.setText(R.string.load_succeed);
                break;
            case NO_MORE:
                loadStateImageView.setVisibility(View.GONE);
                loadStateTextView.setText(R.string.load_finish);
                noMore = true;
                // Hooks the current adapter so its next change notice clears noMore and reopens
                // loading.
                watchForNewData();
                break;
            default:
                loadStateImageView.setVisibility(View.VISIBLE);
                loadStateImageView.setImageResource(R.drawable.load_failed);
                loadStateTextView.setText(R.string.load_fail);
                break;
        }
        changeState(DONE);
        handler.postDelayed(hideFoot, SHOW_RESULT_MS);
    }

    /**
     * Sets the state and updates only the views that state owns: INIT resets both header and
     * footer, the others touch one side. DONE changes no view, since the finish methods have
     * already drawn the result.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                refreshStateImageView.setVisibility(View.GONE);
                refreshStateTextView.setText(R.string.pull_to_refresh);
                pullView.clearAnimation();
                pullView.setVisibility(View.VISIBLE);
                refreshingView.clearAnimation();
                refreshingView.setVisibility(View.GONE);
                loadStateImageView.setVisibility(View.GONE);
                // With noMore the footer keeps its "nothing more" text and hides the arrow, so a
                // later pull up shows why nothing loads.
                loadStateTextView.setText(noMore ? R.string.load_finish : R.string.pullup_to_load);
                pullUpView.clearAnimation();
                pullUpView.setVisibility(noMore ? View.INVISIBLE : View.VISIBLE);
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
                break;
            case RELEASE_TO_REFRESH:
                refreshStateTextView.setText(R.string.release_to_refresh);
                pullView.startAnimation(rotateAnimation);
                break;
            case REFRESHING:
                pullView.clearAnimation();
                pullView.setVisibility(View.INVISIBLE);
                refreshingView.setVisibility(View.VISIBLE);
                refreshingView.startAnimation(refreshingAnimation);
                refreshStateTextView.setText(R.string.refreshing);
                break;
            case RELEASE_TO_LOAD:
                loadStateTextView.setText(R.string.release_to_load);
                pullUpView.startAnimation(rotateAnimation);
                break;
            case LOADING:
                pullUpView.clearAnimation();
                pullUpView.setVisibility(View.INVISIBLE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation(loadingAnimation);
                loadStateTextView.setText(R.string.loading);
                break;
            default:
                break;
        }
    }

    /** While the finger pulls: past the header/footer height the text says "release". */
    private void updatePullState() {
        // During REFRESHING, LOADING or DONE a pull still moves the content, but the text stays as
        // it is.
        if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
            return;
        }
        if (noMore && pullableView instanceof AdapterView
                && ((AdapterView<?>) pullableView).getAdapter() != watchedAdapter) {
            // The screen reloaded into a new adapter: that is new data too.
            dataObserver.onChanged();
        }
        int next = INIT;
        // The thresholds are the header's and footer's measured heights: with a 100 px header,
        // pullDownY 99 stays INIT and 100 gives RELEASE_TO_REFRESH; pulling back under it returns
        // to INIT.
        if (pullDownY > 0 && pullDownY >= headView.getMeasuredHeight()) {
            next = RELEASE_TO_REFRESH;
        } else if (pullUpY < 0 && -pullUpY >= loadmoreView.getMeasuredHeight() && !noMore) {
            next = RELEASE_TO_LOAD;
        }
        if (next != state) {
            changeState(next);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                touching = true;
                multiTouch = false;
                // A new touch stops any easing, so the finger picks up the content where it is.
                handler.removeCallbacks(mover);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!multiTouch && pullableView != null) {
                    Pullable pullable = (Pullable) pullableView;
                    // A 60 px finger move pulls the content 30 px.
                    float dy = (ev.getY() - lastY) / RESISTANCE;
                    // Keeps pulling down while already pulled down; a new pull down starts only
                    // when nothing is pulled up, the finger moves down, no load runs and the
                    // content is at its top.
                    if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && state != LOADING && pullable.canPullDown())) {
                        // Clamped at 0, so a reversing finger can't turn a pull down into a pull
                        // up within one move; reaching 0 drops holdHead, so pushing a held header
                        // away releases it.
                        pullDownY = Math.max(0, pullDownY + dy);
                        if (pullDownY == 0) {
                            holdHead = false;
                        }
                    } else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && pullable.canPullUp())) {
                        pullUpY = Math.min(0, pullUpY + dy);
                        if (pullUpY == 0) {
                            holdFoot = false;
                        }
                    }
                }
                // Every move clears multiTouch, so only the first move after a pointer change is
                // skipped.
                multiTouch = false;
                lastY = ev.getY();
                updatePullState();
                if (pullDownY > 0 || pullUpY < 0) {
                    requestLayout();
                    // The content must not scroll or click while it is being pulled.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    // holdHead makes the mover park the header fully open; autoRefreshFinish
                    // closes it after REFRESH_HOLD_MS unless refreshFinish comes first.
                    holdHead = true;
                    handler.postDelayed(autoRefreshFinish, REFRESH_HOLD_MS);
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    holdFoot = true;
                    // Without a listener the footer stays in LOADING until loadmoreFinish is
                    // called, while the header still closes through autoRefreshFinish.
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                // Eases the content to its held position, or back to zero when nothing is held.
                startMover();
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void startMover() {
        // Removes a pending step first so only one mover chain runs at a time.
        handler.removeCallbacks(mover);
        if (!touching) {
            handler.post(mover);
        }
    }

    /** Moves the content step by step to where the held header/footer wants it. */
    private final Runnable mover = new Runnable() {
        @Override
        public void run() {
            // Targets are the header's height when held, the footer's negative height when held,
            // and 0 otherwise.
            float headTarget = holdHead ? headView.getMeasuredHeight() : 0;
            float footTarget = holdFoot ? -loadmoreView.getMeasuredHeight() : 0;
            pullDownY = approach(pullDownY, headTarget);
            pullUpY = approach(pullUpY, footTarget);
            requestLayout();
            // Repeats every 10 ms until both distances sit exactly on target, which approach
            // reaches by snapping.
            if (pullDownY != headTarget || pullUpY != footTarget) {
                handler.postDelayed(this, 10);
            } else if (state == DONE && !holdHead && !holdFoot) {
                changeState(INIT);
            } else if (state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
                changeState(INIT);
            }
        }
    };

    private static float approach(float from, float to) {
        // Covers a third of the remaining distance per step and snaps within 4 px: from 0 toward
        // 100 it gives 33.3, 55.6, 70.4, 80.2, 86.8, 91.2, 94.1, 96.1, then 100.
        float d = to - from;
        return Math.abs(d) <= 4 ? to : from + d / 3;
    }

    private final Runnable hideHead = new Runnable() {
        @Override
        public void run() {
            // Runs after a result has shown, or straight from autoRefreshFinish; it only releases
            // the hold, and the mover does the closing.
            holdHead = false;
            startMover();
        }
    };

    private final Runnable hideFoot = new Runnable() {
        @Override
        public void run() {
            holdFoot = false;
            startMover();
        }
    };

    /** The screens' onRefresh bodies are empty: close the header without a result. */
    private final Runnable autoRefreshFinish = new Runnable() {
        @Override
        public void run() {
            // After refreshFinish the state is DONE and this does nothing; otherwise the header
            // closes still showing its refreshing text, as no result is drawn.
            if (state == REFRESHING) {
                changeState(DONE);
                hideHead.run();
            }
        }
    };

    private void watchForNewData() {
        // Registers at most once: while watchedAdapter is set, further NO_MORE results keep the
        // first registration. Nothing is watched if the content is not an AdapterView or has no
        // adapter yet.
        if (watchedAdapter == null && pullableView instanceof AdapterView) {
            watchedAdapter = ((AdapterView<?>) pullableView).getAdapter();
            if (watchedAdapter != null) {
                watchedAdapter.registerDataSetObserver(dataObserver);
            }
        }
    }

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            moreData();
        }

        @Override
        public void onInvalidated() {
            moreData();
        }

        private void moreData() {
            // Any change, even one that adds no rows, counts as new data.
            noMore = false;
            // Unregisters itself, so it fires once per NO_MORE; the next NO_MORE registers again.
            watchedAdapter.unregisterDataSetObserver(this);
            watchedAdapter = null;
            // Redraws the footer only when idle; in any other state the next changeState(INIT)
            // shows the pull-up text.
            if (state == INIT) {
                changeState(INIT);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered size whatever the spec mode, so the layout fills what its parent gives
        // it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headView || child == loadmoreView) {
                // Header and footer get the full width and their natural height, which is both the
                // pull threshold and the held distance.
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // The content gets exactly the layout's height, so it fills the view when nothing
                // is pulled.
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int offset = (int) (pullDownY + pullUpY);
        // The header sits right above the content: with pullDownY 120 and a 100 px header it spans
        // 20 to 120, and at rest it lies wholly above the view.
        headView.layout(0, offset - headView.getMeasuredHeight(), width, offset);
        int contentBottom = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headView && child != loadmoreView) {
                child.layout(0, offset, width, offset + child.getMeasuredHeight());
                contentBottom = Math.max(contentBottom, offset + child.getMeasuredHeight());
            }
        }
        // The footer follows the lowest content bottom: with pullUpY -100 and a 100 px footer, the
        // content ends 100 px above the layout's bottom and the footer fills that gap.
        loadmoreView.layout(0, contentBottom, width, contentBottom + loadmoreView.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending step and delayed close so none runs on a detached view; holds and
        // state stay as they were.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
