/*
 * Plain holder of a module number, a param string and a redirect URL, each read and written
 * directly through its getter and setter with no parsing or checks.
 */
package com.seltavia.model.home.index;

public class BannerParam {

    private int module;
    private String param;
    private String redirectUrl;

    public int getModule() {
        return module;
    }

    public String getParam() {
        return param;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
