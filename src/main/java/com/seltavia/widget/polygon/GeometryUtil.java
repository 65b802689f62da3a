/*
 * Finds where the infinite line through points A and B meets a circle, returning an empty,
 * one-element or two-element list.
 */
package com.seltavia.widget.polygon;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GeometryUtil {
    public static List<Point> getCircleLineIntersectionPoint(Point pointA, Point pointB, Point center, double radius) {

        double baX = pointB.x - pointA.x;
        double baY = pointB.y - pointA.y;
        double caX = center.x - pointA.x;
        double caY = center.y - pointA.y;

        double a = baX * baX + baY * baY;
        double bBy2 = baX * caX + baY * caY;
        double c = caX * caX + caY * caY - radius * radius;

        // The points are written as A − t·(B−A), which gives the normalised quadratic t² +
        // 2·pBy2·t + q = 0, solved with t = −pBy2 ± √disc.
        double pBy2 = bBy2 / a;
        double q = c / a;

        double disc = pBy2 * pBy2 - q;
        if (disc < 0) {
            return Collections.emptyList();
        }
        // if disc == 0 ... dealt with later
        double tmpSqrt = Math.sqrt(disc);
        double abScalingFactor1 = -pBy2 + tmpSqrt;
        double abScalingFactor2 = -pBy2 - tmpSqrt;

        // Example: A(0,0), B(1,0), centre (0,0), radius 1 gives disc 1 and factors 1 and −1, so
        // the points are (−1,0) and (1,0).
        Point p1 = new Point(pointA.x - baX * abScalingFactor1, pointA.y
                - baY * abScalingFactor1);
        // A zero discriminant means the line touches the circle, so only one point is returned.
        if (disc == 0) { // abScalingFactor1 == abScalingFactor2
            return Collections.singletonList(p1);
        }
        Point p2 = new Point(pointA.x - baX * abScalingFactor2, pointA.y
                - baY * abScalingFactor2);
        return Arrays.asList(p1, p2);
    }

    /**
     * A plain point with public, mutable double coordinates.
     */
    public static class Point {
        public double x, y;

        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
