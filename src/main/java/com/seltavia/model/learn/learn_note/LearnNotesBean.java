/*
 * Wraps a LearnNotesData, which in turn holds the note list, as the data payload of a BaseModel
 * response.
 */
package com.seltavia.model.learn.learn_note;

import com.seltavia.net.rx_net.model.BaseModel;

public class LearnNotesBean extends BaseModel {

    private LearnNotesData data;

    public LearnNotesData getData() {
        return data;
    }

    public void setData(LearnNotesData data) {
        this.data = data;
    }
}
