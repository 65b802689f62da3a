/*
 * Describes one configured entry with an image, title, type, jump parameters and an optional
 * corner mark, and decides whether the entry and its mark are shown. isSHow hides only type 1.
 * showCorner shows the mark between its configured online and offline times. showCornerMark
 * ignores those times and uses a per-user window that starts at the first call and is kept in
 * AppPreferences.
 */
package com.seltavia.model.learn.homeconfig;

import android.text.TextUtils;

import com.seltavia.util.AppPreferences;
import com.seltavia.util.DateUtil;
import com.seltavia.util.UserSession;
import com.seltavia.model.learn.learn_lesson.RecommendParam;

import java.util.Date;

public class HomeConfig {
    private String image;
    private String title;
    private int type;
    private RecommendParam jumpParams;
    private CornerMark cornerMarker;

    public CornerMark getCornerMarker() {
        return cornerMarker;
    }

    public String getImage() {
        return image;
    }

    public RecommendParam getJumpParams() {
        return jumpParams;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isSHow() {
        // Any type other than 1, including the default 0, returns true.
        if (type != 1) {
            return true;
        }
        return false;
    }

    public void setCornerMarker(CornerMark cornerMarker) {
        this.cornerMarker = cornerMarker;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpParams(RecommendParam jumpParams) {
        this.jumpParams = jumpParams;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean showCorner() {
        // A missing marker, or an empty online, offline or image string, hides the mark before any
        // parsing is done.
        if (getCornerMarker() == null || TextUtils.isEmpty(getCornerMarker().getOnlineDate()) || TextUtils.isEmpty(getCornerMarker().getOfflineDate()) || TextUtils.isEmpty(getCornerMarker().getImage())) {
            return false;
        }
        Date onlineTime = DateUtil.parseDateWithPattern(getCornerMarker().getOnlineDate(), "yyyy-MM-dd HH:mm:ss");
        Date offlineTime = DateUtil.parseDateWithPattern(getCornerMarker().getOfflineDate(), "yyyy-MM-dd HH:mm:ss");
        if (onlineTime != null && offlineTime != null) {
            Date currentTime = DateUtil.currentDateTime();
            // Both ends are inclusive: a current time exactly equal to the online or offline time
            // still shows the mark.
            if (currentTime.compareTo(onlineTime) >= 0 && currentTime.compareTo(offlineTime) <= 0) {
                return true;
            }
        }
        return false;
    }

    // The first call for a user and key stores the current time; the mark shows until that time plus expiredMillis.
    public boolean showCornerMark(String key, long expiredMillis) {
        String userKey = UserSession.getInstance().getUserId() + "-" + key;
        long startTime = AppPreferences.getInstance().getLong(userKey);
        // A stored value of 0 counts as no start yet, so the window opens now. Because this method
        // writes only in that case, later calls keep the first start. For example, with
        // expiredMillis 86400000, a first call at time T stores T and the mark shows until T plus
        // 24 hours.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            AppPreferences.getInstance().putLong(userKey, startTime);
        }
        Date onlineTime = new Date(startTime);
        Date offlineTime = new Date(startTime + expiredMillis);
        Date currentTime = DateUtil.currentDateTime();
        if (currentTime.compareTo(onlineTime) >= 0 && currentTime.compareTo(offlineTime) <= 0) {
            return true;
        }
        return false;
    }

}
