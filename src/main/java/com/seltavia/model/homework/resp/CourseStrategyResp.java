/*
 * Holds course navigation details: chapter, lesson, homework and group ids and names, content and
 * source URLs and a source type, all as strings with plain getters and setters.
 */
package com.seltavia.model.homework.resp;

/**
 * Fields are package-private, so code in the same package can read and write them without the
 * setters.
 */
public class CourseStrategyResp {
    /**
     * Even the ids are strings, so code needing a number must parse them and handle null or
     * non-numeric text; comparisons should use string equality, not ==.
     */
    String chapterId;
    String contentUrl;
    String groupId;
    String groupName;
    String homeworkId;
    String lessonId;
    String lessonName;
    /**
     * The source type is text too, so callers match it as a string rather than an int code.
     */
    String sourceType;
    String sourceUrl;

    public String getChapterId() {
        return chapterId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
