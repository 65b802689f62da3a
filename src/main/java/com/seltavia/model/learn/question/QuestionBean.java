package com.seltavia.model.learn.question;

import com.seltavia.net.rx_net.model.BaseModel;

/**
 * Response wrapper whose data holds the questionnaire state. data stays null until it is set.
 */
public class QuestionBean extends BaseModel {
    private QuestionData data;

    public QuestionData getData() {
        return data;
    }

    public void setData(QuestionData data) {
        this.data = data;
    }
}
