/*
 * Holds one string, AndroidMethodName, stored as given with no checks.
 */
package com.seltavia.model.js.webconfig;

public class Webconfig {

    private String AndroidMethodName;

    public String getAndroidMethodName() {
        return AndroidMethodName;
    }

    public void setAndroidMethodName(String androidMethodName) {
        AndroidMethodName = androidMethodName;
    }
}
