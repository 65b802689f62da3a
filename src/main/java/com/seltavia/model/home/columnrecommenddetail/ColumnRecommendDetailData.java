/*
 * Detail of one recommended column. It carries the same image, title, simple description, subject
 * id and version fields as a list entry, plus a list of ChapterListBean chapters. Every accessor
 * reads or writes its field directly, so unset strings and the list stay null and subjectId stays
 * 0.
 */
package com.seltavia.model.home.columnrecommenddetail;

import java.util.List;

/**
 * 推荐专栏详情
 */

public class ColumnRecommendDetailData {

    /**
     * The setter stores the caller's list by reference, so later changes to that list show through
     * the getter.
     */
    private List<ChapterListBean> chapterList;
    private String image;
    private String simpleDesc;
    private int subjectId;
    private String title;
    private String version;

    public List<ChapterListBean> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterListBean> chapterList) {
        this.chapterList = chapterList;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
