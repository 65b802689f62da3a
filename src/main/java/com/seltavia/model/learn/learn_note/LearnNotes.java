package com.seltavia.model.learn.learn_note;

/** One study note of a lesson, as the note list and note detail answers hold it. */
public class LearnNotes {

    private String id;
    private String lessonTitle;
    private String content;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
