/*
 * Mutable data holder for one entry of a prize list, carrying ids, texts, URLs, status values and
 * a nested Gift. Getters and setters store values unchanged. Equality and hashing both use
 * chapterId and nothing else, so collections treat entries from the same chapter as one.
 */
package com.seltavia.model.xby.prize;

public class Prize {
    private int awardId;
    private int awardType;
    private int chapterId;
    private int excitationId;
    /**
     * Null until setGift is called, so readers must check before dereferencing it.
     */
    private Gift gift;
    private int id;
    private String imgUrl;
    private String intro;
    private int lotteryTemplateId;
    private String lotteryUrl;
    private int status;
    private String subTitle;
    /**
     * Held as a String, unlike the int subjectId in Gift.
     */
    private String subjectId;
    private String title;
    private int type;
    private String version;

    /**
     * Two prizes are equal when their chapterIds match, whatever their other fields; for example
     * prizes with ids 5 and 9 that are both in chapter 3 are equal, so adding both to a HashSet
     * keeps only the first.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        // instanceof also accepts subclasses of Prize, and an unset chapterId of zero on both
        // sides counts as a match.
        if(obj == null || !(obj instanceof Prize))
            return false;

        return ((Prize) obj).getChapterId() == getChapterId();
    }

    /**
     * Returns chapterId directly so that equal objects share a hash code; changing chapterId while
     * a prize is in a hash-based collection leaves it filed under the old value.
     */
    @Override
    public int hashCode() {
        return getChapterId();
    }

    public int getAwardId() {
        return awardId;
    }

    public int getAwardType() {
        return awardType;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getExcitationId() {
        return excitationId;
    }

    public Gift getGift() {
        return gift;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntro() {
        return intro;
    }

    public int getLotteryTemplateId() {
        return lotteryTemplateId;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setExcitationId(int excitationId) {
        this.excitationId = excitationId;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLotteryTemplateId(int lotteryTemplateId) {
        this.lotteryTemplateId = lotteryTemplateId;
    }

    public void setLotteryUrl(String lotteryUrl) {
        this.lotteryUrl = lotteryUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
