/*
 * Adds a JsPlaySource params field to JsInnerData, so one message object carries the play request.
 */
package com.seltavia.model.js.playsource;

import com.seltavia.model.js.JsInnerData;

public class PlayerData extends JsInnerData {
    private JsPlaySource params;

    public JsPlaySource getParams() {
        return params;
    }

    public void setParams(JsPlaySource params) {
        this.params = params;
    }
}
