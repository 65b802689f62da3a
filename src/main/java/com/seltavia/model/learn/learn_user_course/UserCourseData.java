/*
 * Payload of the user course response: the course list, the most recent study entry, the study
 * plan state and link, and two score flags. The flags are stored as ints but read back as
 * booleans, while their setters still take the raw int.
 */
package com.seltavia.model.learn.learn_user_course;

import java.util.List;

public class UserCourseData {

    private int earnScoreFlag;
    private int haveScoreFlag;
    private int studyPlanState;
    private String studyPlanUrl;
    private List<UserCourse> userCourseList;
    private UserLastestStudy userLastestStudy;

    /**
     * True only for the value 1, so 0, 2 or any other number reads as false, including the int
     * default when the field was never set.
     */
    public boolean getEarnScoreFlag() {
        return earnScoreFlag == 1;
    }

    /**
     * Uses the same mapping as getEarnScoreFlag: only 1 yields true.
     */
    public boolean getHaveScoreFlag() {
        return haveScoreFlag == 1;
    }

    public int getStudyPlanState() {
        return studyPlanState;
    }

    public String getStudyPlanUrl() {
        return studyPlanUrl;
    }

    public List<UserCourse> getUserCourseList() {
        return userCourseList;
    }

    public UserLastestStudy getUserLastestStudy() {
        return userLastestStudy;
    }

    public void setEarnScoreFlag(int earnScoreFlag) {
        this.earnScoreFlag = earnScoreFlag;
    }

    public void setHaveScoreFlag(int haveScoreFlag) {
        this.haveScoreFlag = haveScoreFlag;
    }

    public void setStudyPlanState(int studyPlanState) {
        this.studyPlanState = studyPlanState;
    }

    public void setStudyPlanUrl(String studyPlanUrl) {
        this.studyPlanUrl = studyPlanUrl;
    }

    public void setUserCourseList(List<UserCourse> userCourseList) {
        this.userCourseList = userCourseList;
    }

    public void setUserLastestStudy(UserLastestStudy userLastestStudy) {
        this.userLastestStudy = userLastestStudy;
    }

}
