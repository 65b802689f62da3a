/*
 * Models one lesson inside a chapter, with its id, state, exam and homework fields, duration and
 * link. Apart from plain accessors, getState derives its result from both state and auditable, and
 * toString prints a short summary of four fields.
 */
package com.seltavia.model.learn.learn_class;

public class ClassLesson {
    private int lessonId;
    private int state;
    private int contentType;
    private int examId;
    private int examState;
    private long timeLength;
    /**
     * Kept as a String here, while ClassChapter holds chapterId as an int, so comparing the two
     * needs a conversion.
     */
    private String chapterId;
    private String operationUrl;
    private String title;
    private int type;

    //课程作业的类型
    private int examType;
    private int score;//分数

    /**
     * Read by getState: auditable 1 turns an unset state 0 into 4.
     */
    private int auditable;

    private int homeworkState;//打卡型状态
    private int homeworkId;

    public int getExamType() {
        return examType;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAuditable() {
        return auditable;
    }

    public void setAuditable(int auditable) {
        this.auditable = auditable;
    }

    public int getHomeworkState() {
        return homeworkState;
    }

    public void setHomeworkState(int homeworkState) {
        this.homeworkState = homeworkState;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public String getOperationUrl() {
        return operationUrl;
    }

    public void setOperationUrl(String operationUrl) {
        this.operationUrl = operationUrl;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getExamState() {
        return examState;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    /**
     * A nonzero stored state is returned as is, and auditable is ignored then. Worked cases: state
     * 0 with auditable 1 gives 4, state 0 with auditable 0 gives 0, and state 2 with auditable 1
     * gives 2. setState stores the raw value, so calling setState(0) on an auditable lesson still
     * reads back 4.
     */
    public int getState() {
        if (state == 0) {
            if (getAuditable() == 1) {
                return 4;
            }
            return 0;
        }

        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Prints only lessonId, the raw state field (not the derived getState value), contentType and
     * chapterId. Two lessons that differ in title, exam or score can therefore print alike.
     */
    @Override
    public String toString() {
        return "ClassLesson{" +
                "lessonId=" + lessonId +
                ", state=" + state +
                ", contentType=" + contentType +
                ", chapterId='" + chapterId + '\'' +
                '}';
    }
}
