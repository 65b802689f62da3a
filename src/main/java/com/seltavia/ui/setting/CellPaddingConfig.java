/*
 * Returns 14 dp, converted to pixels through DensityUtil, from its override of d().
 */
package com.seltavia.ui.setting;

import com.bin.david.form.b.h.a;
import com.seltavia.widget.utils.DensityUtil;

public final class CellPaddingConfig extends a {
    CellPaddingConfig() {
    }

    @Override
    public int d() {
        return DensityUtil.Companion.getInstance().dp2px(14.0f);
    }
}
