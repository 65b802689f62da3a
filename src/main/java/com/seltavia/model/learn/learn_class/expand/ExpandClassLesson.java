/*
 * Lesson leaf of the expandable chapter list, with adapter item type 3 and progress, exam and
 * homework fields. Its state getter folds in the trial flag: a locked lesson that can be
 * auditioned is reported as state 4 instead of 0, while the stored raw value stays 0.
 */
package com.seltavia.model.learn.learn_class.expand;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ExpandClassLesson implements MultiItemEntity {
    /**
     * 课节id
     */
    private int lessonId;
    /**
     * 课节标题
     */
    private String title;
    /**
     * 课节所属的章节id
     */
    private String chapterId;
    /**
     * 课节状态
     * <p>
     * 0未解锁，1已解锁待学习，2已学习，3已毕业 4免费试听
     */
    private int state;


    /**
     * 阶段测验id
     */
    private int examId;
    /**
     * 阶段测验状态 0无阶段测验，1未完成，2已完成
     */
    private int examState;
    /**
     * 关联作业的id
     */
    private int homeworkId;
    /**
     * 作业状态
     */
    private int homeworkState;

    /**
     * 课节时长（单位：分钟）
     */
    private long timeLength;
    /**
     * 有赠品的类型，1有赠品，！1无赠品
     */
    private int contentType;
    /**
     * 该课节是否可以试听 1表示可以
     */
    private int auditable;

    public int getAuditable() {
        return auditable;
    }

    public void setAuditable(int auditable) {
        this.auditable = auditable;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getContentType() {
        return contentType;
    }

    public int getExamId() {
        return examId;
    }

    public int getExamState() {
        return examState;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public int getHomeworkState() {
        return homeworkState;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getState() {
        // Only the raw locked state 0 is remapped; states 1 to 3 come back unchanged even when
        // auditable is 1.
        if (this.state == 0) {
            // For example, state 0 with auditable 1 returns 4, and state 0 with auditable 0
            // returns 0.
            if (getAuditable() == 1) {
                return 4;
            } else {
                return 0;
            }
        }
        return state;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public String getTitle() {
        return title;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExamState(int examState) {
        this.examState = examState;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHomeworkState(int homeworkState) {
        this.homeworkState = homeworkState;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public String toString() {
        // Prints the raw state field rather than getState, so an auditable locked lesson shows
        // state=0 here.
        return "ClassLesson{" +
                "lessonId=" + lessonId +
                ", state=" + state +
                ", contentType=" + contentType +
                ", chapterId='" + chapterId + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        // The fixed type 3 places lessons after module type 0 and chapter types 1 and 2.
        return 3;
    }
}
