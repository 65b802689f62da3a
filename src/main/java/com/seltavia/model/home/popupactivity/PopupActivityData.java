/*
 * Popup content as two strings, an image and a jump parameter, each stored and returned directly;
 * both stay null until set.
 */
package com.seltavia.model.home.popupactivity;

/**
 * 首页弹窗
 */
public class PopupActivityData {

    private String image;
    private String jumpParam;

    public String getImage() {
        return image;
    }

    public String getJumpParam() {
        return jumpParam;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpParam(String jumpParam) {
        this.jumpParam = jumpParam;
    }
}
