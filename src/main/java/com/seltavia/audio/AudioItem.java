/*
 * Holds the data for one playable audio track: its source path, the identifiers sent with progress
 * reports, and display fields. Equality and the hash code use only the id, so two items with the
 * same id are equal whatever their other fields hold. getVersion reads a null version as "1", and
 * isShown is true only when showFlag equals 1.
 */
package com.seltavia.audio;

import android.text.TextUtils;

/**
 * @description: 音频
 */
public class AudioItem {

    public AudioItem() {
    }

    /**
     * Fields not passed here keep their defaults: null strings, zero numbers and false for
     * audition.
     */
    public AudioItem(String id, String subjectName, String name, String path, int sourceType) {
        this.id = id;
        this.subjectName = subjectName;
        this.name = name;
        this.path = path;

        this.sourceType = sourceType;
    }

    /**
     * These fields are package-private, so classes in this package such as AudioPlayer can read
     * them directly without the accessors.
     */
    String id;
    String name;
    String subjectName;
    String subjectVersion;
    /**
     * 音频地址
     */
    String path;

    long fileSize;


    boolean audition;

    /**
     * AudioPlayer checks for the value 1 here: such items send one completion request once 90% is
     * reached, while every other value sends a report at each milestone.
     */
    int sourceType;
    String subjectId;

    String chapterId;
    int showFlag;
    String imgUrl;
    int homeworkId;
    String htmlUrl;
    String myStudyId;
    String version;

    public void setPath(String path) {
        this.path = path;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectVersion(String subjectVersion) {
        this.subjectVersion = subjectVersion;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * position has accessors but is left out of toString.
     */
    int position;

    public int getHomeworkId() {
        return homeworkId;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVersion() {
        // Only null maps to "1"; an empty string is returned unchanged.
        return version == null ? "1" : version;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public String getName() {
        return name;
    }


    public String getPath() {
        return path;
    }

    /**
     * Any value other than 1, including the default 0, means not shown.
     */
    public boolean isShown() {
        return showFlag == 1;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectVersion() {
        return subjectVersion;
    }


    public boolean isAudition() {
        return audition;
    }

    public void setAudition(boolean audition) {
        this.audition = audition;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is already false for null, and subclass instances can compare equal to an
        // AudioItem.
        if (o == null || !(o instanceof AudioItem)) return false;
        AudioItem that = (AudioItem) o;
        // TextUtils.equals treats two null ids as equal, so two items that both lack an id are
        // equal.
        return TextUtils.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        String itemId = getId();
        // A null id hashes to 0, which keeps the hash consistent with equals when both ids are
        // null.
        return itemId == null ? 0 : itemId.hashCode();
    }

    @Override
    public String toString() {
        // The text is labelled ClassModel and leaves out position and version.
        return "ClassModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", subjectVersion='" + subjectVersion + '\'' +
                ", path='" + path + '\'' +
                ", fileSize=" + fileSize +
                ", audition=" + audition +
                ", sourceType=" + sourceType +
                ", subjectId='" + subjectId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", showFlag=" + showFlag +
                ", imgUrl='" + imgUrl + '\'' +
                ", homeworkId=" + homeworkId +
                ", htmlUrl='" + htmlUrl + '\'' +
                ", myStudyId='" + myStudyId + '\'' +
                '}';
    }
}
