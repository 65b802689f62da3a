/*
 * Per-subject achievement group holding card counts, study fields, the subject's id, title and
 * version, and its list of AchievementCardListBean cards. Instances sit in the list held by
 * MyNewAchievementData. Every field is set and read independently, with no checks between them.
 */
package com.seltavia.model.user.myachievement;

import java.util.List;

public class AchievementCardSubjectListBean {
    /**
     * Taken and total counts are stored apart from achievementCardList, and nothing here checks
     * them against each other or against the list size. A figure such as 3 of 10 therefore comes
     * from these two fields, not from counting cards.
     */
    private int achievementCardTakenNum;
    private int achievementCardTotalNum;
    private String myStudyId;
    /**
     * studying is an int with no range check; it reads 0 when unset.
     */
    private int studying;
    private int subjectId;
    private String subjectTitle;
    /**
     * version stays a string; nothing here converts it to a number.
     */
    private String version;
    private List<AchievementCardListBean> achievementCardList;

    /**
     * Returns the stored list reference, or null if it was never set, so code that iterates it
     * must handle null.
     */
    public List<AchievementCardListBean> getAchievementCardList() {
        return achievementCardList;
    }

    public int getAchievementCardTakenNum() {
        return achievementCardTakenNum;
    }

    public int getAchievementCardTotalNum() {
        return achievementCardTotalNum;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public int getStudying() {
        return studying;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getVersion() {
        return version;
    }

    public void setAchievementCardList(List<AchievementCardListBean> achievementCardList) {
        this.achievementCardList = achievementCardList;
    }

    public void setAchievementCardTakenNum(int achievementCardTakenNum) {
        this.achievementCardTakenNum = achievementCardTakenNum;
    }

    public void setAchievementCardTotalNum(int achievementCardTotalNum) {
        this.achievementCardTotalNum = achievementCardTotalNum;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setStudying(int studying) {
        this.studying = studying;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
