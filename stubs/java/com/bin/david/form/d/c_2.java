// Stand-in for SmartTable's column cell click listener (SmartTable is not served by any registry
// here), under the shrunk name the app's code uses.
package com.bin.david.form.d;

import com.bin.david.form.b.f.b;

public interface c_2<T> {

    /** A cell of column was tapped: its text, its value and its row. */
    void a(b<T> column, String value, T t, int position);
}
