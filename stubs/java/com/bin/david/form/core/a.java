// Stand-in for SmartTable's table settings (SmartTable is not served by any registry here),
// under the shrunk name the app's code uses.
package com.bin.david.form.core;

public class a {
    boolean showXSequence = true;
    boolean showYSequence = true;
    boolean showTableTitle = true;
    com.bin.david.form.b.h.a cellPadding;
    com.bin.david.form.b.g.b.c_2<com.bin.david.form.b.c_2<?>> contentFormat;

    /** Whether a row of column letters (A, B, C...) heads the table. */
    public void S(boolean showXSequence) {
        this.showXSequence = showXSequence;
    }

    /** Whether a column of row numbers runs down the left. */
    public void T(boolean showYSequence) {
        this.showYSequence = showYSequence;
    }

    /** Whether the table's name is shown above it. */
    public void R(boolean showTableTitle) {
        this.showTableTitle = showTableTitle;
    }

    public void P(com.bin.david.form.b.h.a cellPadding) {
        this.cellPadding = cellPadding;
    }

    /** The colours of the content cells. */
    public void O(com.bin.david.form.b.g.b.c_2<com.bin.david.form.b.c_2<?>> contentFormat) {
        this.contentFormat = contentFormat;
    }
}
