/*
 * Holds one exam: its id and name, the question and answer lists, the question count, the
 * right-answer count and an int analysisReaded flag.
 */
package com.seltavia.model.homework.resp;

import java.util.List;

public class GraduationExam {
    private int analysisReaded;
    /**
     * answerList and questionList share the HomeWorkDetailQuestionResp type, so contains and
     * indexOf match entries across them by question id alone.
     */
    private List<HomeWorkDetailQuestionResp> answerList;
    private int examId;
    private String name;
    private List<HomeWorkDetailQuestionResp> questionList;
    /**
     * Read and written through getQustionNum and setQustionNum; it is stored separately and not
     * derived from questionList.size(), so the two can differ.
     */
    private int questionNum;
    /**
     * A plain count that is not computed from answerList.
     */
    private int rightNum;

    public int getAnalysisReaded() {
        return this.analysisReaded;
    }

    public List<HomeWorkDetailQuestionResp> getAnswerList() {
        return this.answerList;
    }

    public int getExamId() {
        return this.examId;
    }

    public String getName() {
        return this.name;
    }

    public List<HomeWorkDetailQuestionResp> getQuestionList() {
        return this.questionList;
    }

    public int getQustionNum() {
        return this.questionNum;
    }

    public int getRightNum() {
        return this.rightNum;
    }

    public void setAnalysisReaded(int analysisReaded) {
        this.analysisReaded = analysisReaded;
    }

    public void setAnswerList(List<HomeWorkDetailQuestionResp> answerList) {
        this.answerList = answerList;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionList(List<HomeWorkDetailQuestionResp> questionList) {
        this.questionList = questionList;
    }

    public void setQustionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }
}
