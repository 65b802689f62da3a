/*
 * Plain data holder for one recommended column: image, title, simple description, version, lesson
 * count, state and subject id. Each field has a getter and setter that do no checks. Numeric
 * fields stay 0 and strings stay null until set, so callers must handle nulls from the string
 * getters.
 */
package com.seltavia.model.home.columnrecommend;

/**
 * 推荐专栏
 */

public class SpecialColumnBean {

    private String image;
    private int lessonSize;
    private String simpleDesc;
    /**
     * The state is kept as a raw int; no allowed range is enforced here.
     */
    private int state;
    private int subjectId;
    private String title;
    private String version;

    public String getImage() {
        return image;
    }

    public int getLessonSize() {
        return lessonSize;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public int getState() {
        return state;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public String getVersion() {
        return version;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLessonSize(int lessonSize) {
        this.lessonSize = lessonSize;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
