/*
 * Immutable set of parameters for going to another app, including qqGroup and qqGroupLink. All
 * five strings are fixed at construction and exposed only through getters.
 */
package com.seltavia.model.js.func_third_app;

public final class FuncGoThirdApp {

    /**
     * Argument order is funcType, funcParam, thirdAppType, qqGroup, qqGroupLink, which differs
     * from the field order below, so positional calls must follow it.
     */
    public FuncGoThirdApp(String funcType, String funcParam, String thirdAppType, String qqGroup, String qqGroupLink) {
        this.funcType = funcType;
        this.funcParam = funcParam;
        this.thirdAppType = thirdAppType;
        this.qqGroup = qqGroup;
        this.qqGroupLink = qqGroupLink;
    }

    private final String funcParam;

    private final String funcType;

    private final String qqGroup;

    private final String qqGroupLink;

    private final String thirdAppType;

    public final String getFuncParam() {
        return this.funcParam;
    }

    public final String getFuncType() {
        return this.funcType;
    }

    public final String getQqGroup() {
        return this.qqGroup;
    }

    public final String getQqGroupLink() {
        return this.qqGroupLink;
    }

    public final String getThirdAppType() {
        return this.thirdAppType;
    }
}
