/*
 * Holds class and teacher contact values, including class identifiers, period and sign-up numbers,
 * status and study mode, group and account strings, and an experiment flag. Each field has one
 * getter and one setter that copy the value straight through, with no parsing, validation or
 * defaults.
 */
package com.seltavia.model.learn.teacher;

public class TeacherData {

    private String classId;
    private int classNo;
    private int periodNum;
    private int preSignUpState;
    private String qqGroup;
    private String qqGroupLink;
    private String qqGroupSecret;
    /**
     * The start date is stored as raw text; nothing here parses or checks its format, so callers
     * must handle any string, including null.
     */
    private String startDate;
    /**
     * Int fields such as status and studyMode read as 0 when never set.
     */
    private int status;
    private int studyMode;
    private String teacherWXAccount;
    private String teacherWXQr;
    private String wxSecret;
    /**
     * Read by getNightKingExperiment and written by setNigthKingExperiment, whose name uses the
     * spelling Nigth.
     */
    private int nightKingExperiment;


    public String getClassId() {
        return classId;
    }

    public int getClassNo() {
        return classNo;
    }

    public int getNightKingExperiment() {
        return nightKingExperiment;
    }

    public int getPeriodNum() {
        return periodNum;
    }

    public int getPreSignUpState() {
        return preSignUpState;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroupLink() {
        return qqGroupLink;
    }

    public String getQqGroupSecret() {
        return qqGroupSecret;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public int getStudyMode() {
        return studyMode;
    }

    public String getTeacherWXAccount() {
        return teacherWXAccount;
    }

    public String getTeacherWXQr() {
        return teacherWXQr;
    }

    public String getWxSecret() {
        return wxSecret;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassNo(int classNo) {
        this.classNo = classNo;
    }

    /**
     * Assigns to nightKingExperiment despite the parameter's different spelling, so the value
     * comes back through getNightKingExperiment.
     */
    public void setNigthKingExperiment(int nigthKingExperiment) {
        this.nightKingExperiment = nigthKingExperiment;
    }

    public void setPeriodNum(int periodNum) {
        this.periodNum = periodNum;
    }

    public void setPreSignUpState(int preSignUpState) {
        this.preSignUpState = preSignUpState;
    }

    public void setQqGroup(String qqGroup) {
        this.qqGroup = qqGroup;
    }

    public void setQqGroupLink(String qqGroupLink) {
        this.qqGroupLink = qqGroupLink;
    }

    public void setQqGroupSecret(String qqGroupSecret) {
        this.qqGroupSecret = qqGroupSecret;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudyMode(int studyMode) {
        this.studyMode = studyMode;
    }

    public void setTeacherWXAccount(String teacherWXAccount) {
        this.teacherWXAccount = teacherWXAccount;
    }

    public void setTeacherWXQr(String teacherWXQr) {
        this.teacherWXQr = teacherWXQr;
    }

    public void setWxSecret(String wxSecret) {
        this.wxSecret = wxSecret;
    }
}
