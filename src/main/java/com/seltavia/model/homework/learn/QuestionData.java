/*
 * Holds one question: its text, an int id and type code, the option strings, the analysis text and
 * the list of right answers.
 */
package com.seltavia.model.homework.learn;

import java.util.List;

public class QuestionData {
    private String analysis;
    /**
     * Null until set; no empty default is created here, unlike
     * HomeWorkDetailQuestionResp.getOptions.
     */
    private List<String> options;
    private String question;
    private int questionId;
    private int questionType;
    /**
     * Elements are boxed Integers, so compare them with equals: == on values outside -128 to 127
     * compares references and can be false for equal numbers.
     */
    private List<Integer> rightAnswers;

    public String getAnalysis() {
        return this.analysis;
    }

    public List<String> getOptions() {
        return this.options;
    }

    public String getQuestion() {
        return this.question;
    }

    public int getQuestionId() {
        return this.questionId;
    }

    public int getQuestionType() {
        return this.questionType;
    }

    public List<Integer> getRightAnswers() {
        return this.rightAnswers;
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
