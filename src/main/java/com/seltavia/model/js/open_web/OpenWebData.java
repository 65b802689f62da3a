/*
 * JsInnerData subclass whose params field holds an OpenWeb value, which stays null until set.
 */
package com.seltavia.model.js.open_web;

import com.seltavia.model.js.JsInnerData;

public class OpenWebData extends JsInnerData {
    private OpenWeb params;

    public OpenWeb getParams() {
        return params;
    }

    public void setParams(OpenWeb params) {
        this.params = params;
    }
}
