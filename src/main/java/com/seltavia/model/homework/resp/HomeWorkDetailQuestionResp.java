/*
 * Holds one question with its options, correct answers, the user's selection and text answer, and
 * its analysis, with equality by string question id and a type label for display.
 */
package com.seltavia.model.homework.resp;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkDetailQuestionResp {
    String analysis;
    List<Integer> answers;
    List<String> options;
    String question;
    String questionId;
    /**
     * selectAnswer holds the user's choices while answers holds the correct ones; both stay null
     * until set.
     */
    List<Integer> selectAnswer;
    String testAnswer;
    String type;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof HomeWorkDetailQuestionResp)) {
            return false;
        }
        // TextUtils.equals treats two null ids as equal, so two questions without ids compare
        // equal.
        return TextUtils.equals(((HomeWorkDetailQuestionResp) obj).getQuestionId(), getQuestionId());
    }

    @Override
    public int hashCode() {
        // Null ids hash to 0, matching equals, which counts two nulls as equal.
        return questionId == null ? 0 : questionId.hashCode();
    }

    public String getAnalysis() {
        return analysis;
    }

    public List<Integer> getAnswers() {
        return answers;
    }

    /**
     * Replaces a null list with a new empty ArrayList and keeps it, so later calls return the same
     * list and items the caller adds stay in this object.
     */
    public List<String> getOptions() {
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public List<Integer> getSelectAnswer() {
        return selectAnswer;
    }

    public String getTestAnswer() {
        return testAnswer;
    }

    public String getType() {
        return type;
    }

    public String getTypeFormat() {
        // Type "2" yields the multiple-choice label, "1" the single-choice label, and any other
        // value, including null, the short-answer label.
        return TextUtils.equals(type, "2") ? "多选题" : TextUtils.equals(type, "1") ? "单选题" : "简答题";
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnswers(List<Integer> answers) {
        this.answers = answers;
    }

    public void setOptions(List<String> option) {
        this.options = option;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSelectAnswer(List<Integer> selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public void setTestAnswer(String testAnswer) {
        this.testAnswer = testAnswer;
    }

    public void setType(String type) {
        this.type = type;
    }
}
