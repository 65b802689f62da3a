/*
 * One banner slide, plugged into the XBanner library through BaseBannerInfo: the image string
 * serves as the slide URL and the title is always empty. The param string is parsed into a
 * RecommendParam by JsonUtils the first time it is requested, and the result is cached.
 */
package com.seltavia.model.home.index;

import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.util.JsonUtils;
import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class BannerBean implements BaseBannerInfo {
    private String id;
    private String image;
    private String param;
    private int paramType;
    private RecommendParam recommendParam;


    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getParam() {
        return param;
    }

    public int getParamType() {
        return paramType;
    }

    public RecommendParam getRecommendParam() {
        // The parsed value is cached here; if parsing yields null, the field stays null and the
        // next call parses again.
        if (recommendParam == null) {
            recommendParam = JsonUtils.fromJson2(getParam(), RecommendParam.class);
        }

        return recommendParam;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    @Override
    public Object getXBannerUrl() {
        return image;
    }

    @Override
    public String getXBannerTitle() {
        return "";
    }
}
