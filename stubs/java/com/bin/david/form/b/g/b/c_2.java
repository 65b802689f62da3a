// Stand-in for SmartTable's cell colour format (SmartTable is not served by any registry here),
// under the shrunk name the app's code uses.
package com.bin.david.form.b.g.b;

public interface c_2<T> {

    /** The cell's background colour, or 0 for none. */
    int a(T cellInfo);

    /** The cell's text colour, or 0 for the table's own. */
    int c(T cellInfo);
}
