/*
 * Holds one homework or exam result: ids for subject, chapter, homework and exam, the question
 * list, score counts, pointers to the following chapter and lesson, and several int state codes.
 * Every field is plain storage with getters and setters; nothing is computed or checked here.
 */
package com.seltavia.model.homework.learn;

import java.util.List;

public class HomeworkData {
    /**
     * The draw-state and has-flag fields below are ints rather than booleans, so callers compare
     * them against numeric codes; each defaults to 0 when absent.
     */
    private int achievementCardDrawState;
    /**
     * Answers arrive as a single string, kept apart from questionList, and are not split or parsed
     * here.
     */
    private String answers;
    private int chapterId;
    private String couponNo;
    private int examId;
    private int graduateCertificateDrawState;
    private int hasAchievementCard;
    private int hasGraduateCertificate;
    private int homeworkId;
    /**
     * myStudyId, couponNo and version are strings while the other ids are ints, so they are not
     * interchangeable with the int id fields.
     */
    private String myStudyId;
    /**
     * The next fields name the following chapter, content type and lesson; 0 is also what an unset
     * value reads as.
     */
    private int nextChapterId;
    private int nextContentType;
    private int nextLessonId;
    /**
     * Null until set; no empty-list default is substituted, so callers must check before
     * iterating.
     */
    private List<QuestionData> questionList;
    private int resultShowType;
    /**
     * rightNum and totalNum are independent counts; nothing here keeps rightNum at or below
     * totalNum, and a ratio such as 3 of 4 is left for callers to compute, guarding against
     * totalNum being 0.
     */
    private int rightNum;
    private int subjectId;
    private String title;
    private int totalNum;
    private String version;

    public int getAchievementCardDrawState() {
        return this.achievementCardDrawState;
    }

    public String getAnswers() {
        return this.answers;
    }

    public int getChapterId() {
        return this.chapterId;
    }

    public String getCouponNo() {
        return this.couponNo;
    }

    public int getExamId() {
        return this.examId;
    }

    public int getGraduateCertificateDrawState() {
        return this.graduateCertificateDrawState;
    }

    public int getHasAchievementCard() {
        return this.hasAchievementCard;
    }

    public int getHasGraduateCertificate() {
        return this.hasGraduateCertificate;
    }

    public int getHomeworkId() {
        return this.homeworkId;
    }

    public String getMyStudyId() {
        return this.myStudyId;
    }

    public int getNextChapterId() {
        return this.nextChapterId;
    }

    public int getNextContentType() {
        return this.nextContentType;
    }

    public int getNextLessonId() {
        return this.nextLessonId;
    }

    public List<QuestionData> getQuestionList() {
        return this.questionList;
    }

    public int getResultShowType() {
        return this.resultShowType;
    }

    public int getRightNum() {
        return this.rightNum;
    }

    public int getSubjectId() {
        return this.subjectId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAchievementCardDrawState(int achievementCardDrawState) {
        this.achievementCardDrawState = achievementCardDrawState;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setGraduateCertificateDrawState(int graduateCertificateDrawState) {
        this.graduateCertificateDrawState = graduateCertificateDrawState;
    }

    public void setHasAchievementCard(int hasAchievementCard) {
        this.hasAchievementCard = hasAchievementCard;
    }

    public void setHasGraduateCertificate(int hasGraduateCertificate) {
        this.hasGraduateCertificate = hasGraduateCertificate;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setNextChapterId(int nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public void setNextContentType(int nextContentType) {
        this.nextContentType = nextContentType;
    }

    public void setNextLessonId(int nextLessonId) {
        this.nextLessonId = nextLessonId;
    }

    public void setQuestionList(List<QuestionData> questionList) {
        this.questionList = questionList;
    }

    public void setResultShowType(int resultShowType) {
        this.resultShowType = resultShowType;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
