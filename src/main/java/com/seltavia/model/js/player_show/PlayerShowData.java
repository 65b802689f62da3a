/*
 * Wraps a PlayerShow as the params payload of a JsInnerData message; params stays null until it is
 * set.
 */
package com.seltavia.model.js.player_show;

import com.seltavia.model.js.JsInnerData;

public class PlayerShowData extends JsInnerData {
    private PlayerShow params;

    public PlayerShow getParams() {
        return params;
    }

    public void setParams(PlayerShow params) {
        this.params = params;
    }
}
