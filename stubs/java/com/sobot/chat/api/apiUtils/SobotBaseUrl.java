// Stand-in for the Sobot SDK's server address setting; the stand-in calls no server.
package com.sobot.chat.api.apiUtils;

public final class SobotBaseUrl {
    private SobotBaseUrl() {
    }

    public static void setApi_Host(String host) {
    }
}
