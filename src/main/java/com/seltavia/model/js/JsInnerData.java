package com.seltavia.model.js;

/**
 * What every AppJS call sends: the page's callback method and the code it is answered with;
 * subclasses add their own params.
 */
public class JsInnerData {
    private String method;
    private Object code;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }
}
