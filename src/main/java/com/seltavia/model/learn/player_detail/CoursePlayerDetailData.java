/*
 * Plain holder for course player detail values: six scalar fields plus a list of SourceListBean
 * entries, each read and written through a matching getter and setter with no checks or
 * conversion.
 */
package com.seltavia.model.learn.player_detail;

import java.util.List;

public class CoursePlayerDetailData {
    /**
     * Int fields default to 0 when never set, so a 0 cannot be told apart from an absent value.
     */
    private int albumId;
    private int auditSource;
    private int dailyWorkOpen;
    /**
     * Stored and returned as the same list reference, so changes made through getSourceList show
     * up here; null until set.
     */
    private List<SourceListBean> sourceList;
    private int subjectId;
    private int type;
    private String version;

    public int getAlbumId() {
        return albumId;
    }

    public int getAuditSource() {
        return auditSource;
    }

    public int getDailyWorkOpen() {
        return dailyWorkOpen;
    }

    public List<SourceListBean> getSourceList() {
        return sourceList;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAuditSource(int auditSource) {
        this.auditSource = auditSource;
    }

    public void setDailyWorkOpen(int dailyWorkOpen) {
        this.dailyWorkOpen = dailyWorkOpen;
    }

    public void setSourceList(List<SourceListBean> sourceList) {
        this.sourceList = sourceList;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
