/*
 * Wraps a single LearnNotes entry as the data payload of a BaseModel response.
 */
package com.seltavia.model.learn.learn_note;

import com.seltavia.net.rx_net.model.BaseModel;

public class LearnNoteDetailBean extends BaseModel {
    private LearnNotes data;

    public LearnNotes getData() {
        return data;
    }

    public void setData(LearnNotes data) {
        this.data = data;
    }
}
