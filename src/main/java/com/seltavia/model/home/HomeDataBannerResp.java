/*
 * Data for one home banner: an id, an image, a type and a param string.
 */
package com.seltavia.model.home;

public class HomeDataBannerResp {
    String bannerId;      // banner id
    String image;         // 展示
    String param;         // 详细参数
    String type;          // 类型
    /**
     * The fields have package access, so classes in this package can read or write them directly
     * as well as through these accessors.
     */
    public String getBannerId() {
        return bannerId;
    }

    public String getImage() {
        return image;
    }

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setType(String type) {
        this.type = type;
    }
}
