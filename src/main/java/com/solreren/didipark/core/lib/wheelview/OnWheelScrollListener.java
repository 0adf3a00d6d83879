package com.solreren.didipark.core.lib.wheelview;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted event is called when a scrolling event is started (for example, by touch gestures).
 * <p>The onScrollingFinished event is called when a wheel view completes any scrolling,
 * whether triggered by touch or other gesture or triggered programmatically.
 * </p>
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling finished.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
