/*
 * Response wrapper that adds a PracticeData payload to BaseModel; getData stays null until set.
 */
package com.seltavia.model.cs.practice;

import com.seltavia.net.rx_net.model.BaseModel;

public class PracticeBean extends BaseModel {

    private PracticeData data;

    public PracticeData getData() {
        return data;
    }

    public void setData(PracticeData data) {
        this.data = data;
    }
}
