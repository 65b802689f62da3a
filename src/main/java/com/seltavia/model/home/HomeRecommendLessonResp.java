/*
 * Recommended lesson data that holds only an image string, with a getter and setter.
 */
package com.seltavia.model.home;

public class HomeRecommendLessonResp {
    String image;
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
