/*
 * Holds one submitted answer: a question id plus either selected answer numbers or free text.
 */
package com.seltavia.model.homework.req;

import java.util.List;

public class HomeWorkDetailAnswerReq {

    int questionId;
    List<Integer> selectAnswers;
    String textAnswer;

    /**
     * The options accessor pair reads and writes the selectAnswers field; there is no separate
     * options field.
     */
    public List<Integer> getOptions() {
        return selectAnswers;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setOptions(List<Integer> options) {
        this.selectAnswers = options;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }
}
