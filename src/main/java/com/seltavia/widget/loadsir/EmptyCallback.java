package com.seltavia.widget.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.seltavia.R;

/**
 * The empty state of a page registered with LoadSir.
 */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_empty;
    }
}
