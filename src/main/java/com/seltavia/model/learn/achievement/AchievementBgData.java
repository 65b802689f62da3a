/*
 * Links a chapter id to a card background image string.
 */
package com.seltavia.model.learn.achievement;

import android.text.TextUtils;

/**
 * 卡片背景图片
 */
public class AchievementBgData {


    private String chapterId;
    private String image;

    /**
     * Equality and the hash code depend only on chapterId, so two entries with different images
     * but the same chapter count as one in sets or map keys; two null ids are equal and hash to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof AchievementBgData)) return false;
        return TextUtils.equals(((AchievementBgData) o).getChapterId(), getChapterId());
    }

    @Override
    public int hashCode() {
        return chapterId == null ? 0 : chapterId.hashCode();
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getImage() {
        return image;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
