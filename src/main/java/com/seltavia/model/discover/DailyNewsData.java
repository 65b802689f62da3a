/*
 * Wraps the list of daily recommended items and refuses a null list at construction.
 */
package com.seltavia.model.discover;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DailyNewsData {
    private final List<DailyNewsBean> dailyRecommendedList;

    public final List<DailyNewsBean> getDailyRecommendedList() {
        return this.dailyRecommendedList;
    }

    public DailyNewsData(List<DailyNewsBean> dailyRecommendedList) {
        // Throws at once for a null argument, so an instance built here always holds a list.
        Intrinsics.checkNotNullParameter(dailyRecommendedList, "dailyRecommendedList");

        this.dailyRecommendedList = dailyRecommendedList;
    }


}
