/*
 * Serializable record of the locally chosen answers for one question, identified by its string
 * question id.
 */
package com.seltavia.model.homework.resp;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LocalAnswer implements Serializable {
    private String questionId;
    /**
     * Serializing needs the list assigned here to be a serializable implementation such as
     * ArrayList; otherwise writing throws NotSerializableException.
     */
    private List<Integer> selectAnswers;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof LocalAnswer)) {
            return false;
        }
        // Compares ids with TextUtils.equals, so two instances with null ids are equal; hashCode
        // returns 0 for null to stay consistent.
        return TextUtils.equals(((LocalAnswer) obj).questionId, questionId);
    }

    @Override
    public int hashCode() {
        return questionId == null ? 0 : questionId.hashCode();
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public List<Integer> getSelectAnswers() {
        return this.selectAnswers;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSelectAnswers(List<Integer> selectAnswers) {
        this.selectAnswers = selectAnswers;
    }
}
