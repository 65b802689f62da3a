/*
 * Holds a user's answer to one question, either as chosen option numbers or as free text, keyed by
 * question id.
 */
package com.seltavia.model.cs.lesson_work;

import java.util.List;

public class LessonAnswer {

    private int questionId;
    private List<Integer> selectAnswers;
    private String textAnswer;

    /**
     * Equality rests on the question id alone, so two answers to the same question match even when
     * their selections or text differ; List.contains, indexOf and remove find an answer by its
     * question.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        return obj != null && obj instanceof LessonAnswer && ((LessonAnswer) obj).getQuestionId() == getQuestionId();
    }

    /**
     * Uses the question id as the hash, in line with equals, so a hash-based set keeps at most one
     * answer per question.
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

    public void setSelectAnswer(List<Integer> selectAnswers) {
        this.selectAnswers = selectAnswers;
    }

    public void setTextAnswer(String textAnswer) {
        this.textAnswer = textAnswer;
    }
}
