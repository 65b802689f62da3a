/*
 * Holds a returned answer, made of an int question id, selected answer numbers and text, whose
 * identity is defined by the question id alone.
 */
package com.seltavia.model.homework.resp;

import java.util.List;

public class HomeWorkDetailAnswersResp {

    int questionId;
    List<Integer> selectAnswers;
    String textAnswer;

    /**
     * Two answers for the same question are equal whatever their selections or text; for example
     * id 7 with [1] equals id 7 with [2].
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof HomeWorkDetailAnswersResp)) {
            return false;
        }
        return ((HomeWorkDetailAnswersResp) obj).getQuestionId() == getQuestionId();
    }

    /**
     * Returns the id itself, so id 7 hashes to 7, consistent with equals; changing questionId
     * while the object is in a HashSet or is a HashMap key leaves it unreachable there.
     */
    @Override
    public int hashCode() {
        return getQuestionId();
    }

    public int getQuestionId() {
        return questionId;
    }

    public List<Integer> getSelectAnswer() {
        return selectAnswers;
    }

    public String getTextAnswer() {
        return textAnswer;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setSelectAnswer(List<Integer> selectAnswer) {
        this.selectAnswers = selectAnswer;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }
}
