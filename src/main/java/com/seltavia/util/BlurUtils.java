/*
 * Blurs a bitmap by optionally shrinking it, then running three rounds of a horizontal and a
 * vertical box average over its ARGB pixel array. blur builds a new bitmap to work on, and boxBlur
 * reads one array and writes the other, so pixels and buffer take turns as input and output.
 */
package com.seltavia.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur of a bitmap (three passes approximate a gaussian).
 */
public final class BlurUtils {

    private BlurUtils() {
    }

    /**
     * @param scale  the bitmap is shrunk by this factor before blurring (values up to 1: none)
     * @param radius blur radius in pixels of the (shrunk) bitmap; 0 or less returns a copy
     */
    public static Bitmap blur(Context context, Bitmap source, int scale, int radius) {
        // With scale 4, a 400x300 source becomes 100x75, and Math.max keeps each side at least 1
        // pixel; otherwise a mutable ARGB_8888 copy is made, so the source's pixels are never
        // written.
        Bitmap bitmap = scale > 1
                ? Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / scale), Math.max(1, source.getHeight() / scale), true)
                : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Each pass blurs pixels horizontally into buffer, then vertically back into pixels, so
        // the finished result is always in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        // setPixels needs a mutable bitmap, and the scaled bitmap is copied when it is not
        // mutable.
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges and n counts only the pixels inside it, so
                // with radius 2 the pixel at i = 0 averages 3 samples.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255; the other channels are masked
                    // after a signed shift.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Integer division truncates, and each average stays within 0..255, so the shifted
                // channels never overlap.
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
