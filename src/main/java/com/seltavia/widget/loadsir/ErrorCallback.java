package com.seltavia.widget.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.seltavia.R;

/**
 * The error state of a page registered with LoadSir.
 */
public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_loadsir_error;
    }
}
