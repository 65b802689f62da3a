/*
 * Fetches the customer-service question list by posting an empty JSON body to a fixed path through
 * the shared HttpClient, tagged with the caller's request tag; the result goes to the given
 * callback.
 */
package com.seltavia.net.api;

import com.seltavia.model.robot.RobotBean;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.callback.BaseResultCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RobotRequests {

    public static final class RobotRequestsCompanion {
        private RobotRequestsCompanion() {
        }

        public final void fetchRobotQuestions(String requestTag, BaseResultCallback<RobotBean> callback) {
            Intrinsics.checkNotNullParameter(requestTag, "tag");
            Map map = new LinkedHashMap();
            HttpClient.getInstance().postJsonModel(requestTag, "CustomerService/Questions", map, callback);
        }
    }

    /**
     * The only companion instance, reached as RobotRequests.companion.
     */
    public static final RobotRequestsCompanion companion = new RobotRequestsCompanion();

}
