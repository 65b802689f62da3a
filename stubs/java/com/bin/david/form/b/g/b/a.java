// Stand-in for SmartTable's base cell background format (SmartTable is not served by any
// registry here), under the shrunk name the app's code uses: paints a cell's background in the
// colour its subclass gives.
package com.bin.david.form.b.g.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class a<T> implements c_2<T> {

    public void draw(Canvas canvas, RectF rect, T cellInfo, Paint paint) {
        int color = a(cellInfo);
        if (color != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
    }
}
