/*
 * Describes one homework question with its text, options, right answers and analysis, and exposes
 * its type both as the list item type and through three type checks.
 */
package com.seltavia.model.cs.lesson_work;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LessonQuestion implements MultiItemEntity {

    private String analysis;
    private List<String> options;
    private String question;
    private int questionId;
    private int questionType;
    /**
     * Stored as integers, the same element type LessonAnswer uses for its selections.
     */
    private List<Integer> rightAnswers;

    public String getAnalysis() {
        return analysis;
    }

    /**
     * The multi-item adapter picks a layout from this value, so each question type maps straight
     * to one view type.
     */
    @Override
    public int getItemType() {
        return getQuestionType();
    }

    public List<String> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public List<Integer> getRightAnswers() {
        return rightAnswers;
    }

    /**
     * isSingle is true for type 1, isMulti for type 2 and isQA for type 3; any other type makes
     * all three checks false.
     */
    public boolean isMulti() {
        return getQuestionType() == 2;
    }

    public boolean isQA() {
        return getQuestionType() == 3;
    }

    public boolean isSingle() {
        return getQuestionType() == 1;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setRightAnswers(List<Integer> rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

}
