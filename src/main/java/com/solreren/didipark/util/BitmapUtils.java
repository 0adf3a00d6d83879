/*
 * Turns files, byte arrays and text into Bitmaps; the text path encodes with ZXing and paints each
 * cell of the resulting matrix as one pixel.
 */
package com.solreren.didipark.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class BitmapUtils {
    /**
     * Width and height in pixels asked of the encoder for every code.
     */
    private static final int CODE_SIZE = 400;

    public static Bitmap readBitmapFromFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap getBitmapFromByte(byte[] data) {
        // A null array gives null instead of an exception; bytes that aren't an image give null
        // from BitmapFactory.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** The content drawn as a black-on-white code of the given format. */
    public static Bitmap CreateOrCodeBit(String content, BarcodeFormat format) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, CODE_SIZE, CODE_SIZE);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: with width 400, cell (3, 2) lands at 2 × 400 + 3 = 803.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 keeps the exact black and white values.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
