// Stand-in for the map SDK's icon: keeps the bitmap or the drawable resource id it was made from.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private volatile Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The bitmap given to fromBitmap, or null (fromResource, or after recycle). */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The resource id given to fromResource, or 0. */
    public int getResId() {
        return resId;
    }

    /** Drops the bitmap reference; the bitmap itself may be shared, so it is not recycled. */
    public void recycle() {
        bitmap = null;
    }
}
