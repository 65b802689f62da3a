/*
 * Sends analytics events through SensorsDataAPI and builds the property maps that callers pass in.
 * Each sender copies the caller's map into a new JSONObject, adds nine common fields (project,
 * platform, a "V-" version, four fixed IDs, and the user's category and study status from
 * UserSession) and tracks the result under a fixed event name. Merge order decides which side wins
 * on a shared key: the button view, page view, button click and timer senders add caller keys
 * first, so the common fields win, while the WeChat login, pay and slide-to-bottom senders add
 * caller keys last, so the caller's values win. The build methods return new HashMaps, and the
 * short methods at the end only forward to other methods here.
 */
package com.seltavia.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltavia.audio.AudioItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTrackUtil {

    /**
     * buttonView 事件上报
     *
     * @param map
     */
    public static void trackButtonView(Map<String, ?> map) {
        // A JSONException, which org.json raises for a null key or a NaN or infinite number, drops
        // the whole event after printing its stack trace; a null map fails earlier with
        // NullPointerException, which this catch does not handle.
        try {
            JSONObject properties = new JSONObject();
            //设置传入的属性。
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Caller values are stored first, so a caller key such as "version" or "platform"
                // is replaced by the common value below; a null value stores nothing, since
                // JSONObject.put removes the key instead.
                properties.put(entry.getKey(), entry.getValue());
            }
            // Logged before the common fields are added, so this line shows only what the caller
            // supplied.
            LogUtil.infoWithTag("DataUtil", "addTrackButtonView==========" + properties.toString());
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            // The version name is read from MemoryCache on each call and prefixed, so a name X is
            // sent as "V-X".
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());
            properties.put("projectID", "1");
            properties.put("campaignID", "-1");
            properties.put("distributionID", "874");
            properties.put("taskID", "-1");
            // Both user fields are read from UserSession at send time, so they describe the user
            // when the event fires, not when its map was built.
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());//学习状态
            // Event name "buttonView"; the property set matches the click senders, so only this
            // name tells views from clicks.
            SensorsDataAPI.sharedInstance().track("buttonView", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * pageView：页面访问
     *
     * @param map
     */
    public static void trackPageView(Map<String, ?> map) {
        // Error handling matches trackButtonView: a JSONException drops this page view after
        // printing.
        try {
            JSONObject properties = new JSONObject();
            //设置传入的属性。
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Same merge order as trackButtonView: common fields overwrite caller keys.
                // Reported as "pageView".
                properties.put(entry.getKey(), entry.getValue());
            }
            LogUtil.infoWithTag("DataUtil", "addTrackPageView==========" + properties.toString());
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());
            properties.put("projectID", "1");
            properties.put("campaignID", "-1");
            properties.put("distributionID", "874");
            properties.put("taskID", "-1");
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());//学习状态
            SensorsDataAPI.sharedInstance().track("pageView", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets user profile properties instead of tracking an event: IMEI comes from MemoryCache only
     * when hasIMEI is true and is otherwise the fixed string "000000", and CHANNEL comes from
     * DeviceUtils.getChannel for this context. No common fields are added here.
     */
    public static void setUserProfile(Context context, boolean hasIMEI) {
        try {

            JSONObject properties = new JSONObject();
            if (hasIMEI) {
                // If MemoryCache returns null, put stores nothing, so the profile update carries
                // only CHANNEL.
                properties.put("IMEI", MemoryCache.getInstance().getPhoneImei());
            } else {
                properties.put("IMEI", "000000");
            }
            // The channel is read from the given context on every call; the IMEI choice does not
            // affect it.
            String channel = DeviceUtils.getChannel(context);
            properties.put("CHANNEL", channel);
            // profileSet overwrites earlier values of the same keys on the user profile, so each
            // call replaces IMEI and CHANNEL.
            SensorsDataAPI.sharedInstance().profileSet(properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the timer opened by trackTimerStart2. Both use the event name "pageView", which must
     * stay identical for the two calls to pair. Common fields overwrite caller keys, as in
     * trackButtonView.
     */
    public static void trackTimerEnd2(Map<String, ?> map) {
        try {
            JSONObject properties = new JSONObject();
            //设置传入的属性。
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
            LogUtil.infoWithTag("DataUtil", "trackTimerEnd==========" + properties.toString());
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());
            properties.put("projectID", "1");
            properties.put("campaignID", "-1");
            properties.put("distributionID", "874");
            properties.put("taskID", "-1");
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());
            // trackTimerEnd sends the pageView event, so calling both this and trackPageView for
            // the same visit reports it twice.
            SensorsDataAPI.sharedInstance().trackTimerEnd("pageView", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only starts timing; the event and its properties are sent by trackTimerEnd2.
     */
    public static void trackTimerStart2() {
        LogUtil.infoWithTag("DataUtil", "trackTimerStart==========");
        SensorsDataAPI.sharedInstance().trackTimerStart("pageView");
    }

    /**
     * Builds the same four keys as buildButtonParams and reports them as "buttonClick" through
     * trackButtonClick.
     */
    public static void trackButtonClick(String pageId, String model, String buttonType, String buttonName) {
        Map<String, String> map = new HashMap<>();
        map.put("tabPage", pageId);
        map.put("moduleTitle", model);
        map.put("buttonType", buttonType);
        map.put("buttonName", buttonName);
        // map is a Map<String, String>, so this call resolves to the Map overload below rather
        // than recursing into this method.
        trackButtonClick(map);
    }

    /**
     * Fixes buttonType to "普通按钮": trackNormalButton("home", "banner", "more") sends tabPage=home,
     * moduleTitle=banner, buttonType=普通按钮 and buttonName=more plus the common fields.
     */
    public static void trackNormalButton(String pageId, String model, String buttonName) {
        trackButtonClick(pageId, model, "普通按钮", buttonName);
    }

    /**
     * buttonClick：按钮点击
     *
     * @param map
     */
    public static void trackButtonClick(Map<String, ?> map) {
        try {
            JSONObject properties = new JSONObject();
            //设置传入的属性。
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());

            }
            LogUtil.infoWithTag("DataUtil", "addTrackData==========" + properties.toString());
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());
            properties.put("projectID", "1");
            properties.put("campaignID", "-1");
            properties.put("distributionID", "874");
            properties.put("taskID", "-1");
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());//学习状态
            // Every click path in this class ends here or in trackButtonClickNew, and both send
            // the event name "buttonClick".
            SensorsDataAPI.sharedInstance().track("buttonClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * buttonClick：按钮点击
     *
     * @param map
     */
    public static void trackButtonClickNew(Map<String, ?> map) {
        try {
            JSONObject properties = new JSONObject();
            //设置传入的属性。
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Sends the same event with the same fields as trackButtonClick; only the log tag
                // differs.
                properties.put(entry.getKey(), entry.getValue());

            }
            LogUtil.infoWithTag("DataUtil", "addTrackDataNew==========" + properties.toString());
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());//版本
            properties.put("projectID", "1");//固定 1
            properties.put("campaignID", "-1");//固定 -1
            properties.put("distributionID", "874");//固定 874
            properties.put("taskID", "-1");//固定 -1
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());//学习状态
            SensorsDataAPI.sharedInstance().track("buttonClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信登录结果上报
     *
     * @param map
     */
    public static void trackWxLoginData(Map<String, ?> map) {
        try {
            JSONObject properties = new JSONObject();
            // Common fields go in first here, so a caller key such as "version" replaces the
            // common value, and a caller key mapped to null deletes that common field from the
            // sent event.
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());//版本
            properties.put("projectID", "1");//固定 1
            properties.put("campaignID", "-1");//固定 -1
            properties.put("distributionID", "874");//固定 874
            properties.put("taskID", "-1");//固定 -1
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());//学习状态
            //设置传入的属性。
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
            // Logs the caller's map only, not the merged properties that are sent.
            LogUtil.infoWithTag("DataUtil", "addTrackWxLoginData==========" + map.toString());
            // Event name "wechatErrCode"; which result keys the event carries is decided entirely
            // by the caller's map.
            SensorsDataAPI.sharedInstance().track("wechatErrCode", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付结果上报
     *
     * @param map
     */
    public static void trackWxPayData(Map<String, ?> map) {
        try {
            // Pay results get the same common fields, so the event ties a payment to the user
            // category and study status at send time.
            JSONObject properties = new JSONObject();
            // Same order as trackWxLoginData: caller entries override common fields. Reported
            // as "appPayCode".
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());//版本
            properties.put("projectID", "1");//固定 1
            properties.put("campaignID", "-1");//固定 -1
            properties.put("distributionID", "874");//固定 874
            properties.put("taskID", "-1");//固定 -1
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());//学习状态
            //设置传入的属性。
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
            LogUtil.infoWithTag("DataUtil", "addTrackWxPayData==========" + map.toString());
            SensorsDataAPI.sharedInstance().track("appPayCode", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面滑动到底部 神策打点统计
     */
    public static void trackPageSlideToBottom(Map<String, ?> map) {
        try {
            JSONObject properties = new JSONObject();
            // Common fields first, then caller entries, as in the WeChat senders, so caller values
            // take precedence here too.
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());//版本
            properties.put("projectID", "1");//固定 1
            properties.put("campaignID", "-1");//固定 -1
            properties.put("distributionID", "874");//固定 874
            properties.put("taskID", "-1");//固定 -1
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());//学习状态
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                properties.put(entry.getKey(), entry.getValue());
            }
            LogUtil.infoWithTag("DataUtil", "addTrackPageSlideToBottom==========" + map.toString());
            SensorsDataAPI.sharedInstance().track("pageSlideToBottom", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * pageView：页面访问
     *
     * @param map
     */
    public static void trackPageViewNew(Map<String, ?> map) {
        try {
            JSONObject properties = new JSONObject();
            //设置传入的属性。
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                // Same fields and merge order as trackPageView; only the log tag differs.
                properties.put(entry.getKey(), entry.getValue());
            }
            LogUtil.infoWithTag("DataUtil", "addTrackPageViewNew==========" + properties.toString());
            properties.put("project", "示例课堂应用");
            properties.put("platform", "AndroidApp");
            properties.put("version", "V-" + MemoryCache.getInstance().getVersionName());//版本
            properties.put("projectID", "1");//固定 1
            properties.put("campaignID", "-1");//固定 -1
            properties.put("distributionID", "874");//固定 874
            properties.put("taskID", "-1");//固定 -1
            properties.put("userCategory", UserSession.getInstance().getUserTypeText());//付费用户服务状态
            properties.put("studyStatus", UserSession.getInstance().getStudyStatusText());//学习状态
            SensorsDataAPI.sharedInstance().track("pageView", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a click on an audio item. Tag "2" sends nothing; tag "1" puts the click in module
     * "每日听书", and any other tag in "学习". With tag "1", pageId "home" and buttonName "play", the
     * event carries tabPage=home, moduleTitle=每日听书, buttonType=普通按钮, buttonName=play and the
     * item's three ids. audioItem must be non-null whenever tag is not "2".
     */
    public static void trackClick(String pageId, String buttonName, AudioItem audioItem, String tag) {
        if (TextUtils.equals("2", tag)) {
            return;
        }
        // TextUtils.equals accepts null, so a null tag is not an error and falls to the "学习"
        // module.
        Map<String, String> map = buildNormalButtonParams(pageId, TextUtils.equals("1",
                tag) ? "每日听书" : "学习", buttonName);
        // HashMap accepts a null id, but JSONObject.put later drops it, so the event simply lacks
        // that key.
        map.put("subjectID", audioItem.getSubjectId());//专题id
        map.put("lessonID", audioItem.getId());//课程id
        map.put("chapterID", audioItem.getChapterId());//章节id
        trackButtonClick(map);
    }

    public static void trackClickWithExtra(String pageId, String buttonName, AudioItem audioItem,
                                                         String tag, String type) {
        // Same tag rules as trackClick, plus the play type.
        if (TextUtils.equals("2", tag)) {
            return;
        }
        Map<String, String> map = buildNormalButtonParams(pageId, TextUtils.equals("1",
                tag) ? "每日听书" : "学习", buttonName);
        map.put("subjectID", audioItem.getSubjectId());//专题id
        map.put("lessonID", audioItem.getId());//课程id
        map.put("chapterID", audioItem.getChapterId());//章节id
        // playtype is the only key added beyond trackClick's; a null type leaves it out of the
        // event.
        map.put("playtype", type);//播放方式
        trackButtonClick(map);
    }

    //模块按钮点击
    public static Map<String, String> buildModuleButtonParams(String moduleTitle, String buttonName) {
        // Only moduleTitle and buttonName are set; a sender adds the common fields but no tabPage
        // or buttonType.
        Map<String, String> map = new HashMap<>();
        map.put("moduleTitle", moduleTitle);
        map.put("buttonName", buttonName);
        return map;
    }

    /**
     * Delegates with buttonType fixed to "普通按钮", the same value trackNormalButton uses.
     */
    public static Map<String, String> buildNormalButtonParams(String pageId, String model,
                                                        String buttonName) {
        return buildButtonParams(pageId, model, "普通按钮", buttonName);
    }

    public static Map<String, String> buildButtonParams(String pageId, String model, String buttonType,
                                                  String buttonName) {
        // Returns a new mutable HashMap per call, which is why trackClick can add item ids to it
        // before sending.
        Map<String, String> map = new HashMap<>();
        map.put("tabPage", pageId);//所属页面
        map.put("moduleTitle", model);//所属模块
        map.put("buttonType", buttonType);//按钮类型
        map.put("buttonName", buttonName);//按钮名称
        return map;
    }

    /**
     * 造成内容消费的按钮点击事件参数：按钮名称、页面id，按钮id，内容id,运营标签
     */
    public static Map<String, String> buildContentParams(String buttonName, String pageId, String buttonId,
                                                   String contentId, String operateTag) {
        // Content-click map without tabPage or moduleTitle; the operateTag argument is stored as
        // "subCategory", and categoryId is always "changtou".
        Map<String, String> map = new HashMap<>();
        map.put("buttonName", buttonName);//按钮名称
        map.put("pageId", pageId);//页面id
        map.put("buttonId", buttonId);//按钮id
        map.put("contentId", contentId);//内容id
        map.put("subCategory", operateTag);//content_label运营标签
        map.put("categoryId", "changtou");
        return map;
    }

    public static Map<String, String> buildTabContentParams(String pageId, String model, String buttonName,
                                                      String pageName, String buttonId, String contentId,
                                                      String operateTag) {
        // pageId fills "tabPage" while pageName fills "pageId": for arguments ("home", m, b,
        // "detail", ...) the map holds tabPage=home and pageId=detail.
        Map<String, String> map = new HashMap<>();
        map.put("tabPage", pageId);//所属页面
        map.put("moduleTitle", model);//所属模块
        map.put("buttonName", buttonName);//按钮名称
        map.put("pageId", pageName);//页面id
        map.put("buttonId", buttonId);//按钮id
        map.put("contentId", contentId);//内容id
        map.put("subCategory", operateTag);//content_label运营标签
        map.put("categoryId", "changtou");
        return map;
    }

    public static Map<String, String> buildAppPageParams(String pageTitle, String model) {
        // pageUrl is always "app" here; call the three-argument buildPageParams to send another
        // URL.
        return buildPageParams("app", pageTitle, model);
    }

    public static Map<String, String> buildPageParams(String pageUrl, String pageTitle, String model) {
        Map<String, String> map = new HashMap<>();
        // The three-argument form is the only page builder here that lets the caller set pageUrl.
        map.put("pageUrl", pageUrl);//App页面链接
        map.put("pageTitle", pageTitle);//当前页面title
        map.put("moduleTitle", model);//所属模块
        return map;
    }

    public static Map<String, String> buildPageTitleParams(String pageTitle, String pageId,
                                                     String operateTag) {
        // Unlike buildPageParams, there is no moduleTitle here, and categoryId is fixed to
        // "changtou".
        Map<String, String> map = new HashMap<>();
        map.put("pageTitle", pageTitle);//所关联的内容源 标题title
        map.put("pageId", pageId);//页面id
        map.put("pageUrl", "app");//App页面链接
        map.put("subCategory", operateTag);//content_label运营标签
        map.put("categoryId", "changtou");
        return map;
    }

    public static Map<String, String> buildPageTitleModuleParams(String pageTitle, String moduleTitle,
                                                           String pageId, String operateTag) {
        // Same keys as buildPageTitleParams plus moduleTitle.
        Map<String, String> map = new HashMap<>();
        map.put("pageTitle", pageTitle);//所关联的内容源 标题title
        map.put("moduleTitle", moduleTitle);//所属模块
        map.put("pageId", pageId);//pageId ID
        map.put("pageUrl", "app");//App页面链接
        map.put("subCategory", operateTag);//content_label运营标签
        map.put("categoryId", "changtou");
        return map;
    }

    // The screens call these builders and senders under other names; each hands on to the one
    // above that takes the same arguments.
    public static Map<String, String> getClickEventParams(String pageId, String model, String buttonName) {
        return buildNormalButtonParams(pageId, model, buttonName);
    }

    public static Map<String, String> buildClickParams(String pageId, String model, String buttonName) {
        return buildNormalButtonParams(pageId, model, buttonName);
    }

    public static Map<String, String> getShowEventParams(String pageTitle, String model) {
        return buildAppPageParams(pageTitle, model);
    }

    /**
     * This two-argument overload fixes pageUrl to "app", whereas the three-argument one takes the
     * URL first, so adding an argument shifts what the first one means.
     */
    public static Map<String, String> buildPageParams(String pageTitle, String model) {
        return buildAppPageParams(pageTitle, model);
    }

    public static Map<String, String> getEventParams(String pageId, String model, String buttonName,
                                                     String pageName, String buttonId, String contentId,
                                                     String operateTag) {
        // Both getEventParams and buildFullContentParams keep the seven-argument order, so pageId
        // still fills tabPage and pageName fills pageId.
        return buildTabContentParams(pageId, model, buttonName, pageName, buttonId, contentId, operateTag);
    }

    public static Map<String, String> buildFullContentParams(String pageId, String model, String buttonName,
                                                             String pageName, String buttonId, String contentId,
                                                             String operateTag) {
        return buildTabContentParams(pageId, model, buttonName, pageName, buttonId, contentId, operateTag);
    }

    /**
     * This seven-argument overload builds the tab content map with tabPage and moduleTitle; the
     * five-argument buildContentParams takes buttonName first and has neither key.
     */
    public static Map<String, String> buildContentParams(String pageId, String model, String buttonName,
                                                         String pageName, String buttonId, String contentId,
                                                         String operateTag) {
        return buildTabContentParams(pageId, model, buttonName, pageName, buttonId, contentId, operateTag);
    }

    /**
     * This three-argument overload builds a page-title map (pageTitle, pageId, pageUrl "app",
     * subCategory, categoryId) and has none of the tab keys of the seven-argument form.
     */
    public static Map<String, String> buildTabContentParams(String pageTitle, String pageId, String operateTag) {
        return buildPageTitleParams(pageTitle, pageId, operateTag);
    }

    public static Map<String, String> buildEventParams(String buttonName, String pageId, String buttonId,
                                                       String contentId, String operateTag) {
        // Keeps the five-argument buildContentParams order: buttonName first, then pageId.
        return buildContentParams(buttonName, pageId, buttonId, contentId, operateTag);
    }

    public static Map<String, String> buildPageEventParams(String pageTitle, String moduleTitle,
                                                           String pageId, String operateTag) {
        return buildPageTitleModuleParams(pageTitle, moduleTitle, pageId, operateTag);
    }

    public static void trackEvent(Map<String, ?> map) {
        trackButtonClick(map);
    }

    /**
     * This and the three-string trackClick both reach trackButtonClick; only the AudioItem
     * overload filters by tag.
     */
    public static void trackClick(Map<String, ?> map) {
        trackButtonClick(map);
    }

    public static void trackClick(String pageId, String model, String buttonName) {
        // Fixes buttonType to "普通按钮" through trackNormalButton.
        trackNormalButton(pageId, model, buttonName);
    }

    public static void trackContentClick(Map<String, ?> map) {
        trackButtonClick(map);
    }

    /**
     * The only forwarder that goes through trackButtonClickNew.
     */
    public static void reportEvent(Map<String, ?> map) {
        trackButtonClickNew(map);
    }

    public static void trackShowEvent(Map<String, ?> map) {
        trackButtonView(map);
    }

    public static void trackPageEvent(Map<String, ?> map) {
        trackPageView(map);
    }
}
