// Stand-in for SmartTable (not served by any registry here): draws a table of the app's rows,
// one column per field, with optional name, letter, number and count bands; cells take their
// colours from the configured format, taps on a cell reach its column's listener, and the table
// pans and, when enabled, zooms. Member names q, S, T, R, P, O, I, H and w are the shrunk names
// the app's code calls. Written from the app's callers.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.bin.david.form.b.c_2;
import com.bin.david.form.b.f.b;

import java.util.List;

public class SmartTable extends View {
    private final a config = new a();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private com.bin.david.form.b.i.b<?> tableData;
    private boolean zoomEnabled;
    private float maxZoom = 1f;
    private float minZoom = 1f;
    private float scale = 1f;
    private float transX;
    private float transY;
    // The layout, in unscaled pixels: column edges and the tops of the bands and rows.
    private int[] colLeft = new int[1];
    private int titleTop, letterTop, headerTop, countTop, contentHeight;
    private int[] rowTop = new int[1];

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(14 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStyle(Paint.Style.STROKE);
        // Only drags, taps and, with zoom on, pinches are handled; there is no fling handling, so
        // the table stops when the finger lifts, whereas SmartTable keeps it sliding after a
        // fling.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                moveBy(-dx, -dy);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return clickAt((e.getX() - transX) / scale, (e.getY() - transY) / scale);
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(minZoom, Math.min(maxZoom, scale * detector.getScaleFactor()));
                float factor = next / scale;
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * factor;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * factor;
                scale = next;
                moveBy(0, 0);
                return true;
            }
        });
    }

    /** Turns pinch zoom on or off, between minZoom and maxZoom times the table's size. */
    public void q(boolean zoom, float maxZoom, float minZoom) {
        this.zoomEnabled = zoom;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
    }

    public a getConfig() {
        return config;
    }

    public void setTableData(com.bin.david.form.b.i.b<?> tableData) {
        this.tableData = tableData;
        measureTable();
        requestLayout();
        invalidate();
    }

    private int padding() {
        return config.cellPadding != null ? config.cellPadding.d()
                : (int) (10 * getResources().getDisplayMetrics().density);
    }

    private StaticLayout text(String text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(1, width - 2 * padding()))
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
    }

    private int textHeight(String text, int width) {
        return text(text, width).getHeight() + 2 * padding();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private String cellText(b column, Object row) {
        return column.format(column.getData(row));
    }

    private void measureTable() {
        List<? extends b<?>> columns = tableData.getColumns();
        List<?> rows = tableData.getData();
        int pad = padding();
        int lineHeight = textHeight("A", Integer.MAX_VALUE / 4);
        colLeft = new int[columns.size() + 1];
        colLeft[0] = config.showYSequence ? (int) textPaint.measureText(String.valueOf(rows.size() + 1)) + 2 * pad : 0;
        for (int i = 0; i < columns.size(); i++) {
            b<?> column = columns.get(i);
            float widest = textPaint.measureText(column.getColumnName());
            for (Object row : rows) {
                widest = Math.max(widest, textPaint.measureText(cellText(column, row)));
            }
            // Long texts wrap rather than widen a column past three times its least width.
            int width = (int) widest + 2 * pad;
            if (column.getMinWidth() > 0) {
                width = Math.max(column.getMinWidth(), Math.min(width, 3 * column.getMinWidth()));
            }
            colLeft[i + 1] = colLeft[i] + width;
        }
        titleTop = 0;
        letterTop = config.showTableTitle ? lineHeight : 0;
        headerTop = letterTop + (config.showXSequence ? lineHeight : 0);
        int top = headerTop;
        for (int i = 0; i < columns.size(); i++) {
            top = Math.max(top, headerTop + textHeight(columns.get(i).getColumnName(), colWidth(i)));
        }
        rowTop = new int[rows.size() + 1];
        rowTop[0] = top;
        for (int r = 0; r < rows.size(); r++) {
            int height = lineHeight;
            for (int i = 0; i < columns.size(); i++) {
                height = Math.max(height, Math.max(columns.get(i).getMinHeight(),
                        textHeight(cellText(columns.get(i), rows.get(r)), colWidth(i))));
            }
            rowTop[r + 1] = rowTop[r] + height;
        }
        countTop = rowTop[rows.size()];
        contentHeight = countTop + (tableData.isShowCount() ? lineHeight : 0);
    }

    private int colWidth(int col) {
        return colLeft[col + 1] - colLeft[col];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(tableData == null ? 0 : colLeft[colLeft.length - 1], widthMeasureSpec);
        int height = resolveSize(tableData == null ? 0 : contentHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void moveBy(float dx, float dy) {
        float width = colLeft[colLeft.length - 1] * scale;
        float height = contentHeight * scale;
        transX = Math.max(Math.min(0, getWidth() - width), Math.min(0, transX + dx));
        transY = Math.max(Math.min(0, getHeight() - height), Math.min(0, transY + dy));
        invalidate();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean clickAt(float x, float y) {
        if (tableData == null || y < rowTop[0] || y >= countTop) {
            return false;
        }
        for (int r = 0; r < rowTop.length - 1; r++) {
            for (int i = 0; i < colLeft.length - 1; i++) {
                if (y >= rowTop[r] && y < rowTop[r + 1] && x >= colLeft[i] && x < colLeft[i + 1]) {
                    b column = tableData.getColumns().get(i);
                    if (column.getOnColumnItemClickListener() == null) {
                        return false;
                    }
                    Object value = column.getData(tableData.getData().get(r));
                    column.getOnColumnItemClickListener().a(column, column.format(value), value, r);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onDraw(Canvas canvas) {
        if (tableData == null) {
            return;
        }
        canvas.save();
        canvas.translate(transX, transY);
        canvas.scale(scale, scale);
        List<? extends b<?>> columns = tableData.getColumns();
        List<?> rows = tableData.getData();
        int right = colLeft[colLeft.length - 1];
        int defaultColor = textPaint.getColor();
        if (config.showTableTitle) {
            drawCell(canvas, tableData.getTableName(), 0, titleTop, right, letterTop);
        }
        for (int i = 0; i < columns.size(); i++) {
            if (config.showXSequence) {
                // Letters wrap after Z in this stub, so the 27th column is lettered A again;
                // SmartTable goes on with two letters (AA, AB...) as a spreadsheet does.
                drawCell(canvas, String.valueOf((char) ('A' + i % 26)), colLeft[i], letterTop, colLeft[i + 1], headerTop);
            }
            drawCell(canvas, columns.get(i).getColumnName(), colLeft[i], headerTop, colLeft[i + 1], rowTop[0]);
        }
        for (int r = 0; r < rows.size(); r++) {
            if (config.showYSequence) {
                drawCell(canvas, String.valueOf(r + 1), 0, rowTop[r], colLeft[0], rowTop[r + 1]);
            }
            for (int i = 0; i < columns.size(); i++) {
                b column = columns.get(i);
                Object value = column.getData(rows.get(r));
                String text = column.format(value);
                c_2<?> cell = new c_2<>(column, value, text, r, i);
                RectF rect = new RectF(colLeft[i], rowTop[r], colLeft[i + 1], rowTop[r + 1]);
                if (config.contentFormat instanceof com.bin.david.form.b.g.b.a) {
                    ((com.bin.david.form.b.g.b.a) config.contentFormat).draw(canvas, rect, cell, fillPaint);
                } else if (config.contentFormat != null && config.contentFormat.a(cell) != 0) {
                    fillPaint.setColor(config.contentFormat.a(cell));
                    canvas.drawRect(rect, fillPaint);
                }
                int textColor = config.contentFormat == null ? 0 : config.contentFormat.c(cell);
                textPaint.setColor(textColor != 0 ? textColor : defaultColor);
                drawCell(canvas, text, colLeft[i], rowTop[r], colLeft[i + 1], rowTop[r + 1]);
                textPaint.setColor(defaultColor);
            }
        }
        if (tableData.isShowCount()) {
            for (int i = 0; i < columns.size(); i++) {
                int count = 0;
                for (Object row : rows) {
                    if (!cellText(columns.get(i), row).isEmpty()) {
                        count++;
                    }
                }
                drawCell(canvas, String.valueOf(count), colLeft[i], countTop, colLeft[i + 1], contentHeight);
            }
        }
        canvas.restore();
    }

    /** Draws text wrapped and centred in the box, and the box's border. */
    private void drawCell(Canvas canvas, String text, int left, int top, int right, int bottom) {
        canvas.drawRect(left, top, right, bottom, linePaint);
        StaticLayout layout = text(text, right - left);
        canvas.save();
        canvas.translate(left + padding(), top + (bottom - top - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
