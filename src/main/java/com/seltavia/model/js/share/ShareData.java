/*
 * Attaches a JsShare as the params of a JsInnerData message; getParams returns null until
 * setParams runs.
 */
package com.seltavia.model.js.share;

import com.seltavia.model.js.JsInnerData;

public class ShareData extends JsInnerData {
    private JsShare params;

    public JsShare getParams() {
        return params;
    }

    public void setParams(JsShare params) {
        this.params = params;
    }
}
