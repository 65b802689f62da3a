/*
 * Response wrapper that adds a SubjectTypeData payload to BaseModel's fields; data stays null
 * until setData runs.
 */
package com.seltavia.model.subjecttype;

import com.seltavia.net.rx_net.model.BaseModel;

public class SubjectTypeBean extends BaseModel {
    private SubjectTypeData data;

    public SubjectTypeData getData() {
        return data;
    }

    public void setData(SubjectTypeData data) {
        this.data = data;
    }
}
