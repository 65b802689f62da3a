/*
 * One achievement card with a chapter id, title, creation date and an int state, listed inside
 * AchievementCardSubjectListBean. createDate is stored as a string with no parsing, and state
 * reads 0 when unset.
 */
package com.seltavia.model.user.myachievement;

public class AchievementCardListBean {
    private String chapterId;
    private String title;
    private String createDate;
    private int state;

    public String getChapterId() {
        return chapterId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
