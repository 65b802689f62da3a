/*
 * Builds Android Paths for a rectangle with four separately rounded corners, for filling a
 * background or stroking an outline. The rounded variants all go through roundRect, which adjusts
 * the radii and adds one clockwise rounded rectangle; the stroke variants first inset the
 * rectangle by half the stroke width.
 */
package com.seltavia.widget.radius;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Paths of a rectangle with four separately rounded corners: the background and the stroke.
 */
public final class RadiusUtils {

    private RadiusUtils() {
    }

    public static Path calculateRadiusBgPath(int leftTopRadius, int rightTopRadius, int leftBottomRadius,
                                             int rightBottomRadius, int width, int height) {
        // Exact radii: nothing is clamped to the size, only negatives are raised to 0.
        return calculateRadiusBgPath(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius, width, height, true);
    }

    /**
     * @param exact false clamps each radius to half the shorter side, so the path stays convex
     *              (an outline needs a convex path)
     */
    public static Path calculateRadiusBgPath(int leftTopRadius, int rightTopRadius, int leftBottomRadius,
                                             int rightBottomRadius, int width, int height, boolean exact) {
        return roundRect(new RectF(0, 0, width, height), leftTopRadius, rightTopRadius, leftBottomRadius,
                rightBottomRadius, exact);
    }

    /**
     * The stroke of solidWidth drawn inside the bounds, following the rounded corners.
     */
    public static Path[] calculateRadiusSocketPath(int leftTopRadius, int rightTopRadius, int leftBottomRadius,
                                                   int rightBottomRadius, int width, int height, int solidWidth) {
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // bounds, and shrinking the radius by the same amount lets its outer edge follow the
        // background curve. Example: 100x40, stroke 4, radius 10 give rect (2, 2, 98, 38) with
        // radius 8.
        float half = solidWidth / 2f;
        RectF rect = new RectF(half, half, width - half, height - half);
        return new Path[]{roundRect(rect, leftTopRadius - half, rightTopRadius - half, leftBottomRadius - half,
                rightBottomRadius - half, true)};
    }

    public static Path calculateRectSocketPath(int width, int height, int solidWidth) {
        float half = solidWidth / 2f;
        Path path = new Path();
        path.addRect(half, half, width - half, height - half, Path.Direction.CW);
        return path;
    }

    private static Path roundRect(RectF rect, float leftTop, float rightTop, float leftBottom, float rightBottom,
                                  boolean exact) {
        if (!exact) {
            // Example: bounds of 100x40 give a limit of 20, so a radius of 30 becomes 20.
            float max = Math.min(rect.width(), rect.height()) / 2f;
            leftTop = Math.min(leftTop, max);
            rightTop = Math.min(rightTop, max);
            leftBottom = Math.min(leftBottom, max);
            rightBottom = Math.min(rightBottom, max);
        }
        // Negative radii, such as a stroke wider than twice the corner radius, become square
        // corners.
        leftTop = Math.max(leftTop, 0);
        rightTop = Math.max(rightTop, 0);
        leftBottom = Math.max(leftBottom, 0);
        rightBottom = Math.max(rightBottom, 0);
        Path path = new Path();
        // addRoundRect takes an x,y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each radius is repeated to keep the corners circular.
        path.addRoundRect(rect, new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom,
                leftBottom, leftBottom}, Path.Direction.CW);
        return path;
    }
}
