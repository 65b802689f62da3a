// Stand-in for SmartTable's cell record (SmartTable is not served by any registry here), under
// the shrunk name the app's code uses: which cell is being drawn and what it holds.
package com.bin.david.form.b;

import com.bin.david.form.b.f.b;

public class c_2<T> {
    /** The row index in the table data. */
    public int b;
    /** The column index, in the order the columns were given. */
    public int c;
    /** The column the cell is in. */
    public b<T> column;
    /** The cell's value and its text. */
    public T data;
    public String value;

    public c_2(b<T> column, T data, String value, int row, int col) {
        this.column = column;
        this.data = data;
        this.value = value;
        this.b = row;
        this.c = col;
    }
}
