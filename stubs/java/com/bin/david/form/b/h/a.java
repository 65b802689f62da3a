// Stand-in for SmartTable's cell padding setting (SmartTable is not served by any registry
// here), under the shrunk name the app's code uses.
package com.bin.david.form.b.h;

public abstract class a {

    /** The padding around a cell's text, in pixels. */
    public abstract int d();
}
