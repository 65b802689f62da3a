/*
 * Builds a regular polygon path from a spec's centre, diameter, vertex count and rotation in
 * degrees. Subclasses decide how each edge is drawn through addEffect. The same Path object is
 * reset and returned on every call.
 */
package com.seltavia.widget.polygon;

import android.graphics.Path;

public abstract class BasePolygonShape implements PolygonShape {

    /**
     * Shared by all calls. Each getPolygonPath call resets it, so any path returned earlier
     * changes too.
     */
    private Path mPath;

    public BasePolygonShape() {
        mPath = new Path();
    }

    public Path getPath() {
        return mPath;
    }
    private PolygonShapeSpec polygonShapeSpec;

    @Override
    public Path getPolygonPath(PolygonShapeSpec polygonShapeSpec) {
        double rotate = Math.toRadians(polygonShapeSpec.getRotation());
        this.polygonShapeSpec = polygonShapeSpec;
        float x = 0;
        float y = 0;
        float tx = 0;
        float ty = 0;
        float prevX = 0;
        float prevY = 0;
        mPath.reset();
        int i = 0;

        // Vertex i lies at angle i·2π/n on a circle of radius diameter/2 around the centre. It is
        // then turned by the rotation angle about the centre with the standard 2D rotation
        // formula.
        do {
            x = polygonShapeSpec.getCenterX() + polygonShapeSpec.getDiameter() / 2 * (float) Math.cos(i * 2D * Math.PI / polygonShapeSpec.getNumVertex());
            y = polygonShapeSpec.getCenterY() + polygonShapeSpec.getDiameter() / 2 * (float) Math.sin(i * 2D * Math.PI / polygonShapeSpec.getNumVertex());
            tx = (float) (Math.cos(rotate) * (x - polygonShapeSpec.getCenterX()) - Math.sin(rotate) * (y - polygonShapeSpec.getCenterY()) + polygonShapeSpec.getCenterX());
            ty = (float) (Math.sin(rotate) * (x - polygonShapeSpec.getCenterX()) + Math.cos(rotate) * (y - polygonShapeSpec.getCenterY()) + polygonShapeSpec.getCenterY());
            if (i == 0) {
                mPath.moveTo(tx, ty);
            } else {

                addEffect(prevX, prevY, tx, ty);
            }
            prevX = tx;
            prevY = ty;
            i++;
        } while (i <= polygonShapeSpec.getNumVertex());
        mPath.close();
        return mPath;
    }

    /**
     * 子类实现形状的路径效果
     *
     * @param cx 上一个顶点x
     * @param cy 上一个顶点y
     * @param x  当前顶点x
     * @param y  当前顶点y
     */
    protected abstract void addEffect(float cx, float cy, float x, float y);

    public PolygonShapeSpec getPolygonShapeSpec() {
        return polygonShapeSpec;
    }
}
