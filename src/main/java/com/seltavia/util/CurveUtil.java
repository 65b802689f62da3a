/*
 * Appends a bowed connector to a Path as two cubic Bézier curves running from one point to another
 * through a point pushed sideways from their midpoint by half their distance. Control points use
 * the quarter-circle factor, so each half approximates a quarter arc, and isTopToBottom picks the
 * bulging side.
 */
package com.seltavia.util;

import android.graphics.Path;
import android.graphics.PointF;

public class CurveUtil {

    /**
     * cubicTo starts at the path's current point, so the path must already sit at fromPoint; equal
     * points give l = 0 and zero-length curves.
     */
    public static void drawSmoothConnector(PointF fromPoint,PointF toPoint,Path mPath,boolean isTopToBottom) {

        //计算中点
        PointF midPointF = new PointF(fromPoint.x+(toPoint.x - fromPoint.x)/2,fromPoint.y +(toPoint.y - fromPoint.y)/2);
        float l = (float) Math.sqrt(Math.pow(midPointF.x - fromPoint.x,2) + Math.pow(midPointF.y-fromPoint.y,2));
        //圆形到正方形的贝塞尔系数
        final float k = 0.55191502f;
        //半径*0.55191502f的理由，一个整圆可以由四段三阶Bezier曲线来组成，控制点的位置系数与圆的半径的积即为控制点与圆端点连成的线段长度。
        float xOffset = l*k;
        float yOffset = l*k;
        // Points sharing x bow sideways: (0,0) to (0,100) with isTopToBottom gives yDirect 1 and l
        // 50, and the curve passes (50,50); swapping the points makes it pass (-50,50).
        if(fromPoint.x == toPoint.x){
            float yDirect = ((toPoint.y-fromPoint.y) >0)?1:-1;
            if(isTopToBottom){//内侧
                mPath.cubicTo(fromPoint.x + xOffset* yDirect,fromPoint.y,
                        midPointF.x + l * yDirect,midPointF.y - yOffset* yDirect,
                        midPointF.x + l * yDirect,midPointF.y);
                mPath.cubicTo(midPointF.x + l * yDirect,midPointF.y + yOffset* yDirect,
                        toPoint.x + xOffset* yDirect,toPoint.y,
                        toPoint.x,toPoint.y);
            }else{//外侧
                mPath.cubicTo(fromPoint.x - xOffset* yDirect,fromPoint.y,
                        midPointF.x - l * yDirect,midPointF.y - yOffset* yDirect,
                        midPointF.x - l * yDirect,midPointF.y);
                mPath.cubicTo(midPointF.x - l * yDirect,midPointF.y + yOffset* yDirect,
                        toPoint.x - xOffset* yDirect,toPoint.y,
                        toPoint.x,toPoint.y);
            }
        }else{
            // Otherwise the bow is vertical, its side set by the x direction: (0,0) to (100,0)
            // with isTopToBottom gives l 50 and offsets near 27.6, and the curve passes (50,-50).
            float xDirect = ((toPoint.x-fromPoint.x) >0)?1:-1;
            if(isTopToBottom){//内侧
                mPath.cubicTo(fromPoint.x, fromPoint.y- xOffset* xDirect,
                        midPointF.x - xOffset* xDirect, midPointF.y - l * xDirect,
                        midPointF.x, midPointF.y - l * xDirect);
                mPath.cubicTo(midPointF.x + xOffset* xDirect, midPointF.y - l * xDirect,
                        toPoint.x, toPoint.y - xOffset* xDirect, toPoint.x,
                        toPoint.y);
            }else{//外侧
                mPath.cubicTo(fromPoint.x, fromPoint.y + xOffset* xDirect,
                        midPointF.x - xOffset* xDirect, midPointF.y + l * xDirect,
                        midPointF.x, midPointF.y + l * xDirect);
                mPath.cubicTo(midPointF.x + xOffset* xDirect, midPointF.y + l * xDirect,
                        toPoint.x, toPoint.y + xOffset* xDirect, toPoint.x,
                        toPoint.y);
            }
        }
    }
}
