/*
 * Specializes JsInnerData so that its params field is typed as a Webconfig.
 */
package com.seltavia.model.js.webconfig;

import com.seltavia.model.js.JsInnerData;

public class WebconfigData extends JsInnerData {
    private Webconfig params;

    public Webconfig getParams() {
        return params;
    }

    public void setParams(Webconfig params) {
        this.params = params;
    }
}
