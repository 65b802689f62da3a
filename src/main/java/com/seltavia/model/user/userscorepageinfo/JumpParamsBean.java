/*
 * Holds fifteen String values with plain getters and setters and no conversion, so a field that
 * was never set reads as null and an empty string comes back as stored. Unlike the task beans,
 * none of its getters trims, formats or maps a value.
 */
package com.seltavia.model.user.userscorepageinfo;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written to object streams, and since every field is
 * a String nothing else needs to be serializable. No serialVersionUID is declared, so the runtime
 * derives one from the class shape; adding, removing or retyping a field changes it and stops
 * older serialized copies from being read back.
 */
public class JumpParamsBean implements Serializable {

    private String userName;
    private String subjectId;
    private String spuId;
    private String auditable;
    private String title;
    private String subjectVersion;
    private String subjectName;
    private String chapterId;
    private String lessonId;
    private String myStudyId;
    private String miniProgramType;
    private String homeworkId;
    private String examId;
    private String path;
    private String questionnaireUrl;

    /**
     * Getters and setters are ordered alphabetically by field name, not in declaration order.
     */
    public String getAuditable() {
        return auditable;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getExamId() {
        return examId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public String getPath() {
        return path;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectVersion() {
        return subjectVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuditable(String auditable) {
        this.auditable = auditable;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setMiniProgramType(String miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectVersion(String subjectVersion) {
        this.subjectVersion = subjectVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
