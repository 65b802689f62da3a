/*
 * Returns a fixed 14 dp size, converted to pixels for the current screen density, from the
 * overridden method.
 */
package com.seltavia.ui.setting;

import com.bin.david.form.b.h.a;
import com.seltavia.widget.utils.DensityUtil;

public final class CellPadding extends a {

    CellPadding() {
    }

    @Override
    public int d() {
        return DensityUtil.Companion.getInstance().dp2px(14f);
    }
}
