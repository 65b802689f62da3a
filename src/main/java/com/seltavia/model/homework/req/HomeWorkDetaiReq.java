package com.seltavia.model.homework.req;

import java.util.Map;

/**
 * One question's answer while the homework is filled in: type 1 single choice, 2 multiple
 * choice (options keyed and valued by option index), 3 and 4 text answers.
 */
public class HomeWorkDetaiReq {

    String questionId;
    int type;
    Map<Integer, Integer> options;
    String text;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Map<Integer, Integer> getOptions() {
        return options;
    }

    public void setOptions(Map<Integer, Integer> options) {
        this.options = options;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
