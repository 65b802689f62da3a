/*
 * Process-wide singleton that caches achievement background entries fetched from the server and
 * answers image URLs by chapter id. initRequestUrls starts the request. On success the JSON array
 * is parsed into the cache and the raw string is saved in preferences under "achievement_bg_imag";
 * on HTTP failure the saved string, if any, is parsed instead. Lookups build a probe
 * AchievementBgData holding only the chapter id and find it with indexOf, so matching depends on
 * that class's equals. Before data arrives, or when nothing matches, every getter returns "". The
 * size getters append an imageView query with a fixed width and height.
 */
package com.seltavia.widget;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.util.AppPreferences;
import com.seltavia.model.learn.achievement.AchievementBgData;

import java.util.ArrayList;
import java.util.List;

public class AchievementBgUrlUtil {

    private List<AchievementBgData> achievementBgDatas = new ArrayList<>();

    private static class SingletonInstance {
        public static final AchievementBgUrlUtil INSTANCE = new AchievementBgUrlUtil();
    }

    public static AchievementBgUrlUtil getInstance() {
        return SingletonInstance.INSTANCE;
    }

    private AchievementBgUrlUtil() {

    }

    private String checkUrl(AchievementBgData aAchievementBgData) {
        // indexOf relies on AchievementBgData.equals; the probe carries only a chapter id, and the
        // image of the first equal entry is returned.
        int index = achievementBgDatas.indexOf(aAchievementBgData);
        if (index != -1) {
            return achievementBgDatas.get(index).getImage();
        }
        return "";
    }

    private void requestAchievementUrls() {
        ApiRequests.loadAchievementCardJson("requestAchievementUrls", new StringCallback() {
            @Override
            public void onSuccess(String aResultString) {
                transformData(aResultString);
                //保存数据
                AppPreferences.getInstance().putString("achievement_bg_imag" , aResultString);

            }

            @Override
            public void onHttpFail(String message, int code) {
                //获取本地保存的数据
                String data = AppPreferences.getInstance().getStringOrDefault("achievement_bg_imag","");
                // With nothing saved yet, the cache is left as it was.
                if (!TextUtils.isEmpty(data)) {
                    transformData(data);
                }
            }
        });
    }

    private void transformData(String aResultString) {
        List<AchievementBgData> achievementBgDataList;
        try {
            //使用GSON解析
            achievementBgDataList = new Gson().fromJson(aResultString, new TypeToken<List<AchievementBgData>>() {
            }.getType());
        } catch (Exception e) {
            achievementBgDataList = new ArrayList<>();
        }
        // Gson can return null, for example for the JSON literal null. Both this case and a parse
        // error leave an empty list, which then empties the cache.
        if (achievementBgDataList == null) {
            achievementBgDataList = new ArrayList<>();
        }
        // The cache is replaced wholesale rather than merged, so entries absent from the new data
        // disappear.
        achievementBgDatas.clear();
        achievementBgDatas.addAll(achievementBgDataList);
    }

    public String getAchievementBgUrl(String chapterId) {
        AchievementBgData data = new AchievementBgData();
        data.setChapterId(chapterId);
        return checkUrl(data);
    }

    /**
     * 1080x1080
     */
    public String getBigAchievementBg(String chapterId) {
        String bgUrl = getAchievementBgUrl(chapterId);
        if (TextUtils.isEmpty(bgUrl)) {
            return "";
        }
        // For example, bgUrl "X" becomes "X?imageView/1/w/1080/h/1080"; an unknown chapter yields
        // "" instead of a bare suffix.
        return bgUrl + "?imageView/1/w/1080/h/1080";
    }

    /**
     * 220x200
     */
    public String getVerySmallAchievementBg(String chapterId) {
        String bgUrl = getAchievementBgUrl(chapterId);
        if (TextUtils.isEmpty(bgUrl)) {
            return "";
        }
        return bgUrl + "?imageView/1/w/220/h/200";
    }


    public String getSmallAchievementBg(String chapterId) {
        String bgUrl = getAchievementBgUrl(chapterId);
        if (TextUtils.isEmpty(bgUrl)) {
            return "";
        }
        return bgUrl + "?imageView/1/w/300/h/300";
    }


    public String getMiddleAchievementBg(String chapterId) {
        String bgUrl = getAchievementBgUrl(chapterId);
        if (TextUtils.isEmpty(bgUrl)) {
            return "";
        }
        return bgUrl + "?imageView/1/w/400/h/400";
    }

    public void initRequestUrls() {
        requestAchievementUrls();
    }


}
