/*
 * Receives what a GestureDetector recognises: drags as per-event offsets dx and dy, scales around
 * a focus point, and flings as a start point plus velocities.
 */
package com.solreren.didipark.core.lib.photoview.gestures;

/**
 * Simple interface to pass into GestureDetector.setOnGestureListener
 */
public interface OnGestureListener {
	
	public void onDrag( float dx, float dy );

	/**
	 * 
	 * @param focusX
	 * @param focusY
	 * @param scaleFactor: delta scale factor 
	 */
	public void onScale( float scaleFactor, float focusX, float focusY );

	/**
	 * 用户在X轴和Y轴方向快速滑动时回调
	 * @param velocityX
	 * @param velocityY
	 */
	public void onFling( float startX, float startY, float velocityX, float velocityY );
}
