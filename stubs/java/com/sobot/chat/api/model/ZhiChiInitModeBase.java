// Stand-in for the Sobot SDK's chat session: the user it was opened for.
package com.sobot.chat.api.model;

public class ZhiChiInitModeBase {
    private String partnerid;

    public String getPartnerid() {
        return partnerid;
    }
}
