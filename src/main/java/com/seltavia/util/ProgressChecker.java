/*
 * Decides which progress threshold, if any, should be uploaded for a given progress value, and
 * reports each threshold at most once until reset. setThresholds and setInitialThreshold must be
 * called before nextUploadPoint. Thresholds are expected in ascending order. The floor
 * minThreshold is raised past each matched threshold, so lower readings are ignored afterwards.
 */
package com.seltavia.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProgressChecker {
    private List<Integer> thresholds;
    private int initialThreshold;
    private int minThreshold;
    private Map<Integer, Boolean> uploadedPoints = new LinkedHashMap<>();
    private boolean checkDuplicates = true;

    //获取需要上传的进度
    public final Integer nextUploadPoint(int progress) {
        if (progress < this.minThreshold) {
            return null;
        }
        List<Integer> list = this.thresholds;
        boolean isEmpty = list == null || list.isEmpty();
        if (isEmpty) {
            return null;
        }
        int size = this.thresholds.size();
        int index = 0;
        Integer matchedProgress = null;
        // Scanning from the end finds the largest threshold not above progress; e.g. thresholds
        // [10, 50, 90] and progress 55 match 50 at index 1.
        for (int i = size - 1; i >= 0; i--) {
            if (progress >= this.thresholds.get(i).intValue()) {
                matchedProgress = this.thresholds.get(i);
                index = i;
                break;
            }
        }
        LogUtil.debug("check--符合的进度条件-->" + matchedProgress + "-->" + index + "-->" + size);
        if (matchedProgress == null) {
            return null;
        }
        int nextIndex = index + 1;
        // The floor moves to the threshold after the match, so in the example minThreshold becomes
        // 90 and a later reading of 60 returns null at the first check; after the last threshold
        // the floor stays where it is.
        if (nextIndex >= 0 && nextIndex < size) {
            int nextThreshold = this.thresholds.get(nextIndex).intValue();
            if (this.minThreshold != nextThreshold) {
                this.minThreshold = nextThreshold;
                LogUtil.debug("check--改变判断的值最低标准-->" + this.minThreshold);
            }
        }
        if (this.checkDuplicates) {
            // uploadedPoints blocks repeats: at the last threshold the floor no longer rises, so a
            // second reading of 95 would otherwise return 90 again.
            Boolean bool = this.uploadedPoints.get(matchedProgress);
            if (bool != null && bool.booleanValue()) {
                LogUtil.debug("check--已经上传过，无须再上传-->");
                return null;
            }
            this.uploadedPoints.put(matchedProgress, true);
            LogUtil.debug("check--需要上传-->");
            return matchedProgress;
        }
        LogUtil.debug("check--不需要判断是否需要上传，直接上传-->");
        return matchedProgress;
    }

    //重新开始的时候需要初始化的变量
    public final void reset() {
        // Clears the record of uploaded thresholds and lowers the floor back to the initial
        // threshold, so every threshold can be reported again.
        this.uploadedPoints.clear();
        this.minThreshold = this.initialThreshold;
    }

    public final void setThresholds(List<Integer> list) {
        this.thresholds = list;
    }

    public final void setInitialThreshold(int i) {
        this.initialThreshold = i;
        this.minThreshold = i;
    }
}
