/*
 * Mutable holder for one subject and its list of ReadingShareListBean items. Getters and setters
 * pass values through unchanged, and the list is stored and returned by reference, so a change
 * made through either side shows in the other.
 */
package com.seltavia.model.user.readingshare;

import java.util.List;

public class SubjectListBean {

    private int courseType;
    private int subjectId;
    private String subjectTitle;
    private String version;
    /**
     * Null until set, since no empty list is created by default; callers that iterate it need a
     * null check.
     */
    private List<ReadingShareListBean> readingShareList;

    public int getCourseType() {
        return courseType;
    }

    public List<ReadingShareListBean> getReadingShareList() {
        return readingShareList;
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

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setReadingShareList(List<ReadingShareListBean> readingShareList) {
        this.readingShareList = readingShareList;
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
