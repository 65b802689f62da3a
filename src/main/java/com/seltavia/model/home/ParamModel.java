/*
 * Pairs a module string with a param string, both package-private, with plain accessors and no
 * validation.
 */
package com.seltavia.model.home;

public class ParamModel {

    String module;
    String param;

    public String getModule() {
        return module;
    }

    public String getParam() {
        return param;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
