/*
 * Holds one class notice: a title, an audio reference with its display name, a list of image
 * strings, and numeric chapter, class, lesson, subject and term identifiers. Each field has a
 * plain getter and setter with no checks, so a value that was never set stays null for the strings
 * and the list, and 0 for the ints.
 */
package com.seltavia.model.learn.class_notice;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance be passed on as one serialized object.
 */
public class ClassNoticeData implements Serializable {
    private int chapterId;

    private int classNo;
    private String title;
    private String audio;
    /**
     * The getter and setter hand over this same list reference, so a caller that changes the
     * returned list changes this object's state.
     */
    private List<String> imageList;
    private String audioName;


    private int lessonId;
    private int subjectId;
    private int termNo;


    public String getAudio() {
        return audio;
    }

    public String getAudioName() {
        return audioName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getClassNo() {
        return classNo;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getTermNo() {
        return termNo;
    }

    public String getTitle() {
        return title;
    }


    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setClassNo(int classNo) {
        this.classNo = classNo;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTermNo(int termNo) {
        this.termNo = termNo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
