/*
 * Abstracts a touch-gesture recogniser: callers feed each MotionEvent to onTouchEvent and receive
 * drags, flings and scales through the registered OnGestureListener.
 */
package com.solreren.didipark.core.lib.photoview.gestures;

import android.view.MotionEvent;

/**
 * Detects drag, fling and scale gestures from touch events.
 */
public interface GestureDetector {

    public boolean onTouchEvent( MotionEvent event );

    public boolean isScaling();

    public void setOnGestureListener( OnGestureListener listener );

}
