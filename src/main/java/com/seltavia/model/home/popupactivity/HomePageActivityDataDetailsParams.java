/*
 * Jump parameters: an int type, a URL, a target and its parameter.
 */
package com.seltavia.model.home.popupactivity;

public class HomePageActivityDataDetailsParams {
    public int type;
    public String url;//跳转地址
    public String target;
    public String targetParam;
}
