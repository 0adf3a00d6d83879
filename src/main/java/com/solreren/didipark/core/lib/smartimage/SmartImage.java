/*
 * Lets different image sources each produce a Bitmap when given a Context.
 */
package com.solreren.didipark.core.lib.smartimage;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage
{
    Bitmap getBitmap(Context context);
}
