/*
 * Wraps the analytics SDK in a lazily created singleton: attach starts the SDK with a Context and
 * registers app_name as a super property, after which trackAppInstall and trackFirstStartup send
 * data through SensorsDataAPI.sharedInstance(), so attach must run first. Each step catches every
 * exception and only prints it.
 */
package com.seltavia.util;

import android.content.Context;

import com.seltavia.net.Constants;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SensorsAnalytics {

    private Context context;

    public SensorsAnalytics() {
        SensorsDataAPI.DebugMode debugMode = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;
    }

    /**
     * The holder class is initialized on the first getInstance call, which the JVM does once and
     * thread-safely, so INSTANCE is created lazily without locking.
     */
    private static class SingletonHolder {
        private static final SensorsAnalytics INSTANCE = new SensorsAnalytics();
    }

    public static SensorsAnalytics getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void initSensorsSdk(Context context) {
        //数据接收的 URL
        final String SA_SERVER_URL;
        SensorsDataAPI.DebugMode debugMode;
        // 5 为正式环境
        if (Constants.version == 5) {
            debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
            SA_SERVER_URL = "https://sensorsdata-api.app.example/sa?project=production";
        } else {
            debugMode = SensorsDataAPI.DebugMode.DEBUG_OFF;
            SA_SERVER_URL = "https://sensorsdata-api.app.example/sa?project=default";
        }
        try {
            //初始化SDK
            SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL)
                    .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START);

            saConfigOptions.enableLog(false); //是否开启日志打印
            SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
            final JSONObject superProperties = new JSONObject();
            String appName = DeviceUtils.getAppName(context);
            superProperties.put("app_name", appName);
            // Super properties are attached by the SDK to every later event, so each event carries
            // the app name.
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackAppInstall(Context context) {
        try {
            String channel = DeviceUtils.getDownloadChannel(context);
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", channel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void attach(Context context) {
        this.context = context;
        initSensorsSdk(context);
    }

    public void trackFirstStartup() {
        try {
            JSONObject properties = new JSONObject();
            long time = System.currentTimeMillis();
            properties.put("APP_first_startup_time", String.valueOf(time));
            // profileSetOnce writes the property only if the profile lacks it, so later calls keep
            // the first recorded time.
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
