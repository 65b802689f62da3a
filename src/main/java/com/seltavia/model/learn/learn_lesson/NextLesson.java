/*
 * Identifies the lesson that follows the current one by chapter id, lesson id, homework id and
 * content type; LessonDetail carries it as nextLesson.
 */
package com.seltavia.model.learn.learn_lesson;

public class NextLesson {
    private String chapterId;
    private int contentType;
    /**
     * The ids here are strings, while LessonDetail holds homeworkId and lessonId as ints, so code
     * moving values between the two must convert them.
     */
    private String homeworkId;
    private String lessonId;

    public String getChapterId() {
        return chapterId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }
}
