/*
 * Holds one course's review-phase state as plain fields, plus two derived values: a
 * freezing-period notice and a jump target parsed from the review link. Both derived getters write
 * their result back into a field, so they cache across calls on the same instance.
 */
package com.seltavia.model.learn.learn_class;

import android.text.TextUtils;

import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.util.DateUtil;
import com.seltavia.util.JsonUtils;

public class StudyStageData {


    // 复习阶段，1-学习阶段，2-冻结期，3-提前开放期，4-正常复习期，5-复习结束,6-复习课入口关闭 ^^
    private int stage;
    // 提前开放入口状态 1灰色未开放，2彩色开放 ^^
    private int reviewEntranceState;
    // 如果在提前开放期（stage=0），表示提前开放时间段开始时间, 在正常复习期（stage=1），表示正常复习期开始时间，格式yyyy.mm.dd ^^
    private String reviewStartDate;
    // 如果在提前开放期（stage=0），表示提前开放时间段结束时间，格式yyyy.mm.dd ^^
    private String reviewEndDate;
    // 如果在正常复习期（stage=1），表示本次开课的复习天数，天数以复习开始时间为第一天 ^^
    private int reviewDay;
    // 复习课跳转链接 ^^
    private String reviewResourceUrl;
    // 冻结期—开始时间 ^^
    private String reviewActiveStartDate;
    /**
     * Display form of reviewActiveStartDate. Only getFreezingPeriodContent writes it, it has no
     * setter, and it keeps its last value if the raw date later becomes empty.
     */
    private String reviewActiveStartDates;
    // 冻结期—结束时间 ^^
    private String reviewActiveEndDate;


    private String validStartDate;

    private String validEndDate;

    /**
     * Lazily filled cache for getRecommendParam; it stays null until a parse returns a value.
     */
    private RecommendParam jumpParams;

    /**
     * Builds the freezing-period notice. A non-empty raw start date is parsed as a dot-separated
     * date, reformatted with the year-month-day pattern and spliced before the closing phrase.
     * When nothing has been formatted yet, an empty string is spliced in rather than the text
     * null.
     */
    public String getFreezingPeriodContent() {
        // Formats again on every call, so a changed reviewActiveStartDate is picked up. An empty
        // date skips formatting and leaves any earlier result in place.
        if(!TextUtils.isEmpty(reviewActiveStartDate)){
            reviewActiveStartDates = DateUtil.formatDateWithPattern(DateUtil.parseDateDotted(reviewActiveStartDate),"yyyy年MM月dd日");
        }
        return "亲爱的学员，是不是迫不及待想复\n习呀，别急，先看看特意为你准备\n的复习资料，这样复习效果会更好\n呢。复习期将在"+(reviewActiveStartDates == null ? "" : reviewActiveStartDates)+"开始哟~";

    }

    // 将复习课链接解析为跳转参数，解析结果会被缓存
    public RecommendParam getRecommendParam() {

        // Parses only while the cache is null, so calling setReviewResourceUrl after a successful
        // parse does not change the returned value. If parsing yields null, the next call tries
        // again.
        if(jumpParams == null ){
            jumpParams = JsonUtils.fromJson2(getReviewResourceUrl(), RecommendParam.class);
        }
        return jumpParams;
    }

    public String getReviewActiveEndDate() {
        return reviewActiveEndDate;
    }

    public String getReviewActiveStartDate() {
        return reviewActiveStartDate;
    }

    public int getReviewDay() {
        return reviewDay;
    }

    public String getReviewEndDate() {
        return reviewEndDate;
    }

    public int getReviewEntranceState() {
        return reviewEntranceState;
    }

    public String getReviewResourceUrl() {
        return reviewResourceUrl;
    }

    public String getReviewStartDate() {
        return reviewStartDate;
    }

    public int getStage() {
        return stage;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public void setReviewActiveEndDate(String reviewActiveEndDate) {
        this.reviewActiveEndDate = reviewActiveEndDate;
    }

    public void setReviewActiveStartDate(String reviewActiveStartDate) {
        this.reviewActiveStartDate = reviewActiveStartDate;
    }

    public void setReviewDay(int reviewDay) {
        this.reviewDay = reviewDay;
    }

    public void setReviewEndDate(String reviewEndDate) {
        this.reviewEndDate = reviewEndDate;
    }

    public void setReviewEntranceState(int reviewEntranceState) {
        this.reviewEntranceState = reviewEntranceState;
    }

    public void setReviewResourceUrl(String reviewResourceUrl) {
        this.reviewResourceUrl = reviewResourceUrl;
    }

    public void setReviewStartDate(String reviewStartDate) {
        this.reviewStartDate = reviewStartDate;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }
}
