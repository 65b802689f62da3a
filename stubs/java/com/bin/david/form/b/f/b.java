// Stand-in for SmartTable's column (SmartTable is not served by any registry here), under the
// shrunk name the app's code uses: a titled column whose cells are read from a named field of
// each row object.
package com.bin.david.form.b.f;

import com.bin.david.form.d.c_2;

import java.lang.reflect.Field;

public class b<T> {
    private final String columnName;
    private final String fieldName;
    private int minWidth;
    private int minHeight;
    private c_2<T> onColumnItemClickListener;

    public b(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    /** Sets the column's least width, in pixels. */
    public void I(int minWidth) {
        this.minWidth = minWidth;
    }

    /** Sets the least height of this column's cells, in pixels. */
    public void H(int minHeight) {
        this.minHeight = minHeight;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setOnColumnItemClickListener(c_2<T> listener) {
        onColumnItemClickListener = listener;
    }

    public c_2<T> getOnColumnItemClickListener() {
        return onColumnItemClickListener;
    }

    /** The value of this column's field in row, looked up in its class and superclasses. */
    @SuppressWarnings("unchecked")
    public T getData(Object row) {
        for (Class<?> type = row == null ? null : row.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** The text a cell of row shows. */
    public String format(T value) {
        return value == null ? "" : String.valueOf(value);
    }
}
