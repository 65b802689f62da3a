/*
 * Plain holder for two string values, HidenOrShow and isFromH5Hiden, exchanged with the H5 page;
 * the class never parses or checks their contents.
 */
package com.seltavia.model.js.player_show;

/**
 * description:与H5交互：
 */
public class PlayerShow {

    private String HidenOrShow;
    private String isFromH5Hiden;


    public String getHidenOrShow() {
        return HidenOrShow;
    }

    public String getIsFromH5Hiden() {
        return isFromH5Hiden;
    }

    public void setHidenOrShow(String hidenOrShow) {
        HidenOrShow = hidenOrShow;
    }

    public void setIsFromH5Hiden(String isFromH5Hiden) {
        this.isFromH5Hiden = isFromH5Hiden;
    }
}
