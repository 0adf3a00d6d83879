/*
 * Draws a network image as a circle. onDraw takes the largest square that fits inside the padding,
 * renders the drawable scaled to cover that square into a bitmap, and paints a circle filled from
 * it through a shader. The superclass never draws the image. The shader is rebuilt only when the
 * drawable object or the square size changes, and a positive border width adds a stroked ring in
 * the border color.
 */
package com.solreren.didipark.ui.gui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.solreren.didipark.R;

/**
 * A network image drawn as a circle (the middle square of the picture, scaled to fill), with an
 * optional ring: attributes border_width and border_color.
 */
public class CircleImageView extends NetworkImageView {
    private int mBorderWidth;
    private int mBorderColor = Color.WHITE;

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The drawable and size the shader was made for. */
    private Drawable mShaderDrawable;
    private int mShaderSize;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        mBorderColor = a.getColor(R.styleable.CircleImageView_border_color, mBorderColor);
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (drawable == null || size <= 0) {
            return;
        }
        // Compared by identity: a new drawable or a resize rebuilds the bitmap, and any other
        // redraw reuses it.
        if (drawable != mShaderDrawable || size != mShaderSize) {
            mBitmapPaint.setShader(new BitmapShader(squareBitmap(drawable, size),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            mShaderDrawable = drawable;
            mShaderSize = size;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.save();
        // Moves the origin to the square's top-left corner so the bitmap, which the shader maps
        // from (0, 0), lines up with the circle.
        canvas.translate(cx - size / 2f, cy - size / 2f);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - mBorderWidth, mBitmapPaint);
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // The stroke is centered on its radius, so it spans from size / 2 - bw to size / 2.
            // With size 100 and bw 4, radius 48 covers 46 to 50, meeting the image circle of
            // radius 46 and the square's edge.
            canvas.drawCircle(size / 2f, size / 2f, (size - mBorderWidth) / 2f, mBorderPaint);
        }
        canvas.restore();
    }

    /** The drawable scaled so that it fills a size x size square, cut in the middle. */
    private static Bitmap squareBitmap(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable without an intrinsic size counts as size, which gives scale 1.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
        // The larger ratio makes the drawable cover the square. For example, 200 x 100 into 80
        // gives scale 0.8, a 160 x 80 drawable and left -40, so the middle 80 columns remain.
        float scale = Math.max(size / (float) w, size / (float) h);
        int sw = Math.round(w * scale);
        int sh = Math.round(h * scale);
        int left = (size - sw) / 2;
        int top = (size - sh) / 2;
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(left, top, left + sw, top + sh);
        drawable.draw(canvas);
        // The old bounds are put back so that drawing here leaves the drawable's bounds as they
        // were.
        drawable.setBounds(bounds);
        return bitmap;
    }
}
