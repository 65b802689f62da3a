// Stand-in for SmartTable's table data (SmartTable is not served by any registry here), under
// the shrunk name the app's code uses: a named list of rows and the columns that show them.
package com.bin.david.form.b.i;

import java.util.Arrays;
import java.util.List;

public class b<T> {
    private final String tableName;
    private final List<T> data;
    private final List<com.bin.david.form.b.f.b<?>> columns;
    private boolean showCount = true;

    public b(String tableName, List<T> data, com.bin.david.form.b.f.b<?>... columns) {
        this.tableName = tableName;
        this.data = data;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getData() {
        return data;
    }

    public List<com.bin.david.form.b.f.b<?>> getColumns() {
        return columns;
    }

    /** Whether a last row shows how many cells of each column hold a value. */
    public void w(boolean showCount) {
        this.showCount = showCount;
    }

    public boolean isShowCount() {
        return showCount;
    }
}
