package com.seltavia.widget.polygon;

import android.graphics.Path;

/**
 * A polygon outline built from a spec.
 */
public interface PolygonShape {

    Path getPath();

    Path getPolygonPath(PolygonShapeSpec polygonShapeSpec);

    PolygonShapeSpec getPolygonShapeSpec();
}
