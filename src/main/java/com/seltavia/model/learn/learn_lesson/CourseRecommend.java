/*
 * Holds one recommended course entry: its image, its title and a raw JSON jump string, which it
 * turns into a RecommendParam the first time that object is asked for.
 */
package com.seltavia.model.learn.learn_lesson;

import android.text.TextUtils;

import com.seltavia.util.JsonUtils;

public class CourseRecommend {
    private String image;
    private String jumpParams;
    private String title;
    private RecommendParam recommendParam;

    public String getImage() {
        return image;
    }

    public String getJumpParam() {
        return jumpParams;
    }

    /**
     * Returns null for a null or empty jump string. Otherwise it parses the string with
     * JsonUtils.fromJson2 on the first call and returns the cached object after that. setJumpParam
     * does not reset this cache; setRecommendParam replaces it outright.
     */
    public RecommendParam getRecommendParam() {
        if (TextUtils.isEmpty(getJumpParam())) {
            return null;
        }
        if(recommendParam==null){
            recommendParam = JsonUtils.fromJson2(getJumpParam(),
                    RecommendParam.class);
        }
        return recommendParam;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParams = jumpParam;
    }

    public void setRecommendParam(RecommendParam recommendParam) {
        this.recommendParam = recommendParam;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
