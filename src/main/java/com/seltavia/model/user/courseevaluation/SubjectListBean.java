/*
 * Subject entry holding an id, image, title, version and a list of CommentListBean items.
 */
package com.seltavia.model.user.courseevaluation;

import java.util.List;

public class SubjectListBean {
    /**
     * subjectId is a primitive int, so it reads 0 when never set, while the string and list fields
     * read null.
     */
    private int subjectId;
    private String subjectImage;
    private String subjectTitle;
    private String version;
    /**
     * The getter returns the stored list itself, so changes made through it also change this bean.
     */
    private List<CommentListBean> commentList;

    public List<CommentListBean> getCommentList() {
        return commentList;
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

    public String getVersion() {
        return version;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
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

    public void setVersion(String version) {
        this.version = version;
    }
}
