/*
 * Process-wide cache of background image URLs for courses and goods, looked up by subject id.
 * initRequestUrls fires two requests. On success each list is replaced with the parsed JSON and
 * the raw JSON is stored in AppPreferences; on HTTP failure the list is rebuilt from that stored
 * JSON, if any. The lookup getters search these lists and return an empty string until a callback
 * has filled them.
 */
package com.seltavia.widget;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.util.AppPreferences;
import com.seltavia.model.learn.learn_class.CourseBgData;

import java.util.ArrayList;
import java.util.List;

public class CourseBgUrlUtil {

    private List<CourseBgData> courseBgDatas = new ArrayList<>();
    private List<CourseBgData> goodsBgDatas = new ArrayList<>();

    /**
     * Holder class: the JVM creates INSTANCE only when getInstance first touches it.
     */
    private static class SingletonInstance {
        public static final CourseBgUrlUtil INSTANCE = new CourseBgUrlUtil();
    }

    public static CourseBgUrlUtil getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * indexOf matches through CourseBgData.equals against the probe built from the subject id. If
     * nothing matches, the probe is retried with subject id "-1", so an entry with that id serves
     * as the default; with neither match the result is "".
     */
    private String checkUrl(CourseBgData courseBgData) {
        int iInde = courseBgDatas.indexOf(courseBgData);
        if (iInde == -1) {
            courseBgData.setSubjectId("-1");
            iInde = courseBgDatas.indexOf(courseBgData);
        }
        if (iInde != -1) {
            return courseBgDatas.get(iInde).getImage();
        } else {
            return "";
        }
    }

    /**
     * Same two-step lookup as checkUrl, over the goods list.
     */
    private String checkGoodsUrl(CourseBgData courseBgData) {
        int iInde = goodsBgDatas.indexOf(courseBgData);
        if (iInde == -1) {
            courseBgData.setSubjectId("-1");
            iInde = goodsBgDatas.indexOf(courseBgData);
        }
        if (iInde != -1) {
            return goodsBgDatas.get(iInde).getImage();
        } else {
            return "";
        }
    }

    public String getAchievementBgUrl(String subId) {
        CourseBgData courseBgData = new CourseBgData();
        courseBgData.setSubjectId(subId);
        return checkUrl(courseBgData);
    }

    public String getGoodsBgUrl(String subId) {
        CourseBgData courseBgData = new CourseBgData();
        courseBgData.setSubjectId(subId);
        return checkGoodsUrl(courseBgData);
    }

    //课程
    private void requesCourseUrls() {

        ApiRequests.loadCourseBackgroundConfig("requesCourseUrls", new StringCallback() {
            @Override
            public void onSuccess(String resultJson) {
                List<CourseBgData> courseBgDataList = transformData(resultJson);
                // Clear then addAll replaces the contents in place, keeping the same list object
                // that the getters read.
                courseBgDatas.clear();
                courseBgDatas.addAll(courseBgDataList);
                AppPreferences.getInstance().putString("course_bg_imag", resultJson);
            }

            @Override
            public void onHttpFail(String msg, int code) {
                // Falls back to the JSON saved by the last success; with nothing saved, the list
                // is left as it was.
                String courseStrs = AppPreferences.getInstance().getStringOrDefault("course_bg_imag", "");
                if (!TextUtils.isEmpty(courseStrs)) {
                    List<CourseBgData> courseBgDataList = transformData(courseStrs);
                    courseBgDatas.clear();
                    courseBgDatas.addAll(courseBgDataList);
                }
            }
        });
    }

    private void requesGoodsBgUrls() {
        ApiRequests.loadGoodsBackgroundConfig("requesGoodsBgUrls", new StringCallback() {
            @Override
            public void onSuccess(String resultJson) {
                List<CourseBgData> courseBgDataList = transformData(resultJson);
                goodsBgDatas.clear();
                goodsBgDatas.addAll(courseBgDataList);
                AppPreferences.getInstance().putString("goods_bg_imag", resultJson);
            }

            @Override
            public void onHttpFail(String msg, int code) {
                String courseStrs = AppPreferences.getInstance().getStringOrDefault("goods_bg_imag", "");
                if (!TextUtils.isEmpty(courseStrs)) {
                    List<CourseBgData> courseBgDataList = transformData(courseStrs);
                    goodsBgDatas.clear();
                    goodsBgDatas.addAll(courseBgDataList);
                }
            }
        });
    }

    /**
     * Gson parses the text into a list; malformed JSON or a null result both give an empty list,
     * so callers never receive null.
     */
    private List<CourseBgData> transformData(String resultJson) {
        List<CourseBgData> channelCourseBeanList;
        try {
            channelCourseBeanList = new Gson().fromJson(resultJson,
                    new TypeToken<List<CourseBgData>>() {
                    }.getType());
        } catch (Exception e) {
            channelCourseBeanList = new ArrayList<>();
        }
        if (channelCourseBeanList == null) {
            channelCourseBeanList = new ArrayList<>();
        }
        return channelCourseBeanList;
    }

    private CourseBgUrlUtil() {

    }

    /**
     * Both requests start without waiting for each other; each list fills whenever its callback
     * runs.
     */
    public void initRequestUrls() {
        requesCourseUrls();
        requesGoodsBgUrls();
    }

}
