/*
 * JsInnerData subclass carrying a ControlAppNavigate as params, fit to be the type argument of
 * JsInterControl.
 */
package com.seltavia.model.js.navigate;

import com.seltavia.model.js.JsInnerData;

public final class ControlAppNavigateData extends JsInnerData {

    private ControlAppNavigate params;

    public final ControlAppNavigate getParams() {
        return this.params;
    }

    public final void setParams(ControlAppNavigate params) {
        this.params = params;
    }
}
