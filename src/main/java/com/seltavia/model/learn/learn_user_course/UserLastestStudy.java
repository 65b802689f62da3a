/*
 * Describes the user's latest study position: subject, chapter and lesson ids and titles, a
 * content type, a state and a postponement id. Besides plain accessors, it derives two status
 * checks from state and postponeSpuId that split state 3 into two disjoint cases. For any instance
 * at most one of isClassDelay and isClassUneffect is true, and both are false whenever state is
 * not 3.
 */
package com.seltavia.model.learn.learn_user_course;

public class UserLastestStudy {


    private int chapterId;
    private String chaptertTitle;
    private int contentType;
    private String courseVliadEndDate;
    private int lessonId;
    private String lessonTitle;
    private String myStudyId;
    private int postponeSpuId;
    private int state;
    private int subjectId;
    private String subjectImage;
    private String subjectTitle;
    private String title;
    private String version;

    public int getChapterId() {
        return chapterId;
    }

    public String getChaptertTitle() {
        return chaptertTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCourseVliadEndDate() {
        return courseVliadEndDate;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public int getPostponeSpuId() {
        return postponeSpuId;
    }

    public int getState() {
        return state;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectImage() {
        return subjectImage;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    /**
     * True when state is 3 and postponeSpuId is positive, so state 3 with id 12 gives true. With
     * id 0 this returns false and isClassUneffect returns true instead.
     */
    public boolean isClassDelay() {
        return getState() == 3 && getPostponeSpuId() > 0;
    }

    /**
     * Complement of isClassDelay within state 3: it covers a postponeSpuId of 0 or any negative
     * value, which includes the int default when the field was never set.
     */
    public boolean isClassUneffect() {
        return getState() == 3 && getPostponeSpuId() <= 0;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setChaptertTitle(String chaptertTitle) {
        this.chaptertTitle = chaptertTitle;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCourseVliadEndDate(String courseVliadEndDate) {
        this.courseVliadEndDate = courseVliadEndDate;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setPostponeSpuId(int postponeSpuId) {
        this.postponeSpuId = postponeSpuId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectImage(String subjectImage) {
        this.subjectImage = subjectImage;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
