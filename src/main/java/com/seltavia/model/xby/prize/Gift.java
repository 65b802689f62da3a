/*
 * Mutable data holder for one gift, attached to a Prize through its gift field; each of its eleven
 * fields has a plain getter and setter with no checks or conversion, so values are kept exactly as
 * given.
 */
package com.seltavia.model.xby.prize;

/**
 * Uses the implicit no-argument constructor, so String fields read as null and int fields as zero
 * until their setters run.
 */
public class Gift {
    private String bgImgUrl;
    private String category;
    private String iconUrl;
    private int id;
    private String intro;
    private String name;
    /**
     * num is a String, not a number, so any arithmetic needs the caller to parse it and handle
     * null.
     */
    private String num;
    private int showType;
    /**
     * subjectId is an int here but a String in Prize, so comparing the two needs a conversion.
     */
    private int subjectId;
    private String type;
    private String viewUrl;

    public String getBgImgUrl() {
        return bgImgUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public int getShowType() {
        return showType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getType() {
        return type;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.bgImgUrl = bgImgUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }
}
