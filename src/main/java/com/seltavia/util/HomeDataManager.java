/*
 * Caches home-screen data from the server in AppPreferences and serves it to the UI. Subject types
 * are kept both as JSON under "subject_type" and as an in-memory list of fresh subject ids, which
 * containsSubjectType checks. The wealth-card and home-config requests only write their raw
 * responses to preferences, and the getters read them back. As a result, getHomeConfigs answers
 * from what an earlier response stored, not from the request it starts.
 */
package com.seltavia.util;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.seltavia.model.learn.homeconfig.HomeConfig;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.subjecttype.SubjectTypeBean;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.callback.StringCallback;
import com.seltavia.net.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class HomeDataManager {

    /**
     * Refilled by requestSubjectType or loadSubjectTypeFromCache; containsSubjectType adds 100
     * when both memory and cache are empty.
     */
    private List<Integer> freshSubjectIds = new ArrayList<>();

    private static class InstanceHolder {
        private static HomeDataManager INSTANCE = new HomeDataManager();
    }


    public static HomeDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private void loadSubjectTypeFromCache() {
        String string = AppPreferences.getInstance().getStringOrDefault("subject_type", "");
        if (!TextUtils.isEmpty(string)) {
            SubjectTypeBean subjectTypeBean = JsonUtils.fromJson2(string, SubjectTypeBean.class);
            if (subjectTypeBean != null && subjectTypeBean.getData() != null) {
                // The ids are replaced only when the cached JSON parses and has a non-null data
                // part; otherwise the current ids stay.
                freshSubjectIds.clear();
                freshSubjectIds.addAll(subjectTypeBean.getData().getFreshData());
            }
        }
    }

    private void parseHomeConfigs(int position, String string, MutableLiveData<List<HomeConfig>> liveData) {
        List<HomeConfig> homeConfigs;
        try {
            homeConfigs = GsonProvider.Companion.getInstance2().getGson().fromJson(string
                    , new TypeToken<List<HomeConfig>>() {
                    }.getType());
        } catch (Exception e) {
            homeConfigs = new ArrayList<>();
        }

        // tmp keeps only the entries whose isSHow() is true, in their original order.
        List<HomeConfig> tmp = new ArrayList<>();
        for (int i = 0; i < homeConfigs.size(); i++) {
            HomeConfig homeConfig = homeConfigs.get(i);
            if (homeConfig.isSHow()) {
                tmp.add(homeConfig);
            }
        }
        // Position 1 receives every parsed entry, hidden ones included; any other position gets
        // the filtered list.
        if (position == 1) {
            // LiveData.setValue must run on the main thread, so getHomeConfigs must be called
            // there whenever a cached config exists.
            liveData.setValue(homeConfigs);
        } else {
            liveData.setValue(tmp);
        }
    }

    public RecommendParam getMineWeathCardRole() {
        String string = AppPreferences.getInstance().getStringOrDefault("mine_weath_card_role", "");
        // Nothing cached yields null, and unparseable JSON also yields null through fromJson2.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return JsonUtils.fromJson2(string, RecommendParam.class);
    }

    public RecommendParam getWeathCardRole() {
        String string = AppPreferences.getInstance().getStringOrDefault("weath_card_role", "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return JsonUtils.fromJson2(string, RecommendParam.class);
    }

    public void requestMineWeathCard() {
        ServerApi.loadWealthCardList("initRequestMineWeathCard", new StringCallback() {
            @Override
            public void onSuccess(String s) {
                // Stores the raw response string. A failed request leaves the previous cached
                // value in place.
                AppPreferences.getInstance().putString("mine_weath_card_role", s);
            }

            @Override
            public void onHttpFail(String msg, int code) {

            }
        });
    }

    public void requestSubjectType() {
        ApiRequests.getSubjectTypeRoute("initRequestSubjectType", new BaseResultCallback<SubjectTypeBean>() {
            @Override
            public void onSuccess(SubjectTypeBean data) {
                // A missing body or data part falls back to the cached copy instead of clearing
                // the ids.
                if (data == null || data.getData() == null) {
                    loadSubjectTypeFromCache();
                    return;
                }
                // The whole bean is saved before the list is replaced, so a later cache load
                // restores these same ids.
                AppPreferences.getInstance().putString("subject_type", JsonUtils.toJson2(data));
                freshSubjectIds.clear();
                freshSubjectIds.addAll(data.getData().getFreshData());
            }

            @Override
            public void onDealFail(String msg, int code) {
                loadSubjectTypeFromCache();
            }
        });
    }


    public void requestWeathCard() {
        ServerApi.loadWealthCard("initRequestWeathCard", new StringCallback() {
            @Override
            public void onSuccess(String s) {
                AppPreferences.getInstance().putString("weath_card_role", s);
            }

            @Override
            public void onHttpFail(String msg, int code) {

            }
        });
    }

    public MutableLiveData<List<HomeConfig>> getHomeConfigs(int position) {
        MutableLiveData<List<HomeConfig>> liveData = new MutableLiveData<>();
        String string = AppPreferences.getInstance().getStringOrDefault("home_config", "");
        // With nothing cached, the LiveData never gets a value from this call; the request below
        // only fills the cache for the next call.
        if (!TextUtils.isEmpty(string)) {
            parseHomeConfigs(position, string, liveData);
        }

        ApiRequests.loadHomepageConfig("requestHomeConfig", new StringCallback() {
            @Override
            public void onSuccess(String s) {
                AppPreferences.getInstance().putString("home_config", s);
            }

            @Override
            public void onHttpFail(String msg, int code) {

            }
        });
        return liveData;
    }

    public boolean containsSubjectType(int subject) {
        if (freshSubjectIds.isEmpty()) {
            loadSubjectTypeFromCache();
        }
        // When memory and cache are both empty, 100 becomes the only id: containsSubjectType(100)
        // is then true and any other id false. Because the list is no longer empty, the cache is
        // not read here again.
        if (freshSubjectIds.isEmpty()) {
            freshSubjectIds.add(100);
        }
        return freshSubjectIds.contains(subject);
    }

    public boolean containsSubjectTypeByName(String subject) {
        // The string goes through NumberUtil.parseIntOrZero before the id check.
        return containsSubjectType(NumberUtil.parseIntOrZero(subject));
    }
}
