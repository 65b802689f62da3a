/*
 * Course detail model behind the class page: validity texts, activation prompt, review-stage
 * checks, wealth card, version info, and the chapter and module lists. The text builders read the
 * date and rule fields and return an empty string when the data they need is absent. getValid
 * chooses between the camp period and the course period. The review checks combine the course
 * state, the course rule and the nested StudyStageData stage code. WealthCardInfo is a nested
 * value object with its own display rule.
 */
package com.seltavia.model.learn.learn_class.expand;

import android.text.TextUtils;

import com.seltavia.model.learn.learn_class.StudyStageData;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.util.DateUtil;

import java.util.Calendar;
import java.util.List;

public class ExpandClassDetailData {
    private String campValidStartDate;
    private String campValidEndDate;
    /**
     * The course start and end fields keep this spelling, and their getters and setters use the
     * same spelling, so rename them together.
     */
    private String courseVliadStartDate;
    private String courseVliadEndDate;
    //版本信息
    private String version;
    // 权益卡
    private WealthCardInfo wealthCardInfo;
    // 展示权益卡
    private String showWealthCard;
    // 权益卡商品ID
    private int wealthCardSpuId;
    /**
     * Name of the version currently held, separate from the version field and from lastestVersion.
     */
    private String versionName;
    // 已经订购，有新版本
    private int hasLastestVersion;
    // 新版本名称
    private String lastestVersion;

    /**
     * 课程规则 1-固定日期，2-跟随报名日期 ^^
     */
    private int courseRule;
    /**
     * 跟随日期时长（from-0） ^^
     */
    private int validPeriod;

    /**
     * ict的课 ^^
     */
    private StudyStageData studyStage;

    /**
     * Module groups for the chapter list; each entry lists the ids of the chapters that belong
     * under it.
     */
    private List<ExpandRelationalModel> moduleThemeRelationList;

    /**
     * 课程id
     */
    private int subjectId;
    /**
     * 课程名称
     *
     */
    private String title;
    /**
     * 课程简介
     *
     */
    private String simpleDesc;
    /**
     * 课程图片url
     *
     */
    private String image;
    /**
     * 课程状态
     *
     * 0未激活，1已毕业，2已激活
     */
    private int state;
    /**
     * 课程类型
     *
     * 0普通课，1训练营
     */
    private int courseType;
    /**
     * 有效期类型
     *
     * 0不限制，1有限制
     */
    private int validityType;
    /**
     * 训练营-已完成课节进度百分比
     */
    private int lessonProgress;
    /**
     * 训练营-已完成章节进度百分比
     *
     */
    private int chapterProgress;

    /**
     * 是否是多版本课程 0：单版本课程，1：选报多版本课程
     */
    private int multiVersion;

    /**
     * 教材版本最新的id
     */
    private int postponeSpuId;
    /**
     * 小班课信息
     */
    private TeacherData userClass;

    /**
     * 是否显示小班课
     */
    private String showClass;
    /**
     * 章节列表
     *
     */
    private List<ExpandClassChapter> chapterList;

    /**
     * Returns an empty string when there is no camp start date. Otherwise it returns a labelled
     * start~end range with the end date appended as stored.
     */
    public String getCampValid() {
        if (TextUtils.isEmpty(getCampValidStartDate())) {
            return "";
        }
        return "训练营有效期：" + getCampValidStartDate() + "~" + getCampValidEndDate();

    }

    //获取课程有效期
    public String getCourseValid() {
        // Same pattern as getCampValid, applied to the course period.
        if (TextUtils.isEmpty(getCourseVliadStartDate())) {
            return "";
        }
        return "课程有效期：" + getCourseVliadStartDate() + "~" + getCourseVliadEndDate();

    }

    /**
     * The camp period takes precedence. When both start dates are present only the camp range is
     * returned, and with neither the result is empty.
     */
    public String getValid() {
        if (!TextUtils.isEmpty(getCampValidStartDate())) {
            return getCampValid();
        }
        if (!TextUtils.isEmpty(getCourseVliadStartDate())) {
            return getCourseValid();
        }
        return "";
    }

    public String getCampValidEndDate() {
        return campValidEndDate;
    }

    public String getCampValidStartDate() {
        return campValidStartDate;
    }

    /**
     * Returns the stored list reference, so changes a caller makes to it show up in this model.
     */
    public List<ExpandClassChapter> getChapterList() {
        return chapterList;
    }

    public int getChapterProgress() {
        return chapterProgress;
    }

    public String getCourseVliadEndDate() {
        return courseVliadEndDate;
    }

    public String getCourseVliadStartDate() {
        return courseVliadStartDate;
    }

    public String getImage() {
        return image;
    }

    public int getLessonProgress() {
        return lessonProgress;
    }

    public int getMultiVersion() {
        return multiVersion;
    }

    public int getPostponeSpuId() {
        return postponeSpuId;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public int getState() {
        return state;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public TeacherData getUserClass() {
        return userClass;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCampValidStartDate(String campValidStartDate) {
        this.campValidStartDate = campValidStartDate;
    }

    public void setCampValidEndDate(String campValidEndDate) {
        this.campValidEndDate = campValidEndDate;
    }

    public void setCourseVliadEndDate(String courseVliadEndDate) {
        this.courseVliadEndDate = courseVliadEndDate;
    }

    public void setLessonProgress(int lessonProgress) {
        this.lessonProgress = lessonProgress;
    }

    public void setChapterProgress(int chapterProgress) {
        this.chapterProgress = chapterProgress;
    }

    public void setUserClass(TeacherData userClass) {
        this.userClass = userClass;
    }

    public void setChapterList(List<ExpandClassChapter> chapterList) {
        this.chapterList = chapterList;
    }

    public void setMultiVersion(int multiVersion) {
        this.multiVersion = multiVersion;
    }

    public void setPostponeSpuId(int postponeSpuId) {
        this.postponeSpuId = postponeSpuId;
    }

    public void setCourseVliadStartDate(String courseVliadStartDate) {
        this.courseVliadStartDate = courseVliadStartDate;
    }

    public String getShowClass() {
        return showClass;
    }

    /**
     * TextUtils.equals tolerates null, so a missing flag reads as false. Only the exact string 1
     * counts as true.
     */
    public boolean showClassInfo() {
        return TextUtils.equals(showClass, "1");
    }

    public void setShowClass(String showClass) {
        this.showClass = showClass;
    }

    public int getCourseRule() {
        return courseRule;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getValidityType() {
        return validityType;
    }

    public void setValidPeriod(int validPeriod) {
        this.validPeriod = validPeriod;
    }

    public void setCourseRule(int courseRule) {
        this.courseRule = courseRule;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }


    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    /*激活提示文字，按课程规则区分*/
    public String getClassActiveContent() {
        // Rule 1 (fixed date) states an end date computed from today plus validPeriod. Rule 2
        // (follows enrollment) uses a fixed message. Any other rule returns an empty string.
        if (courseRule == 1) {
            // The title appears twice: once inside the book-title marks and once before the end
            // date.
            return "确定要激活《" + getTitle() + "》？激活后，" + getTitle() + "有效期至" + getValidPeriodData();
        } else if (courseRule == 2) {
            return "确定要激活《" + getTitle() + "》？激活后，可以继续学习并了解学习计划～";
        }
        return "";
    }

    //获取当前日期 加上有效期、
    public String getValidPeriodData() {
        // Starts from the device's current date and time in its default time zone, so the result
        // depends on the day the prompt is built.
        Calendar calendar = Calendar.getInstance();
        // Calendar carries over into the next month or year. For example, validPeriod 10 on the
        // 25th of a 30-day month gives the 5th of the following month. A value of 0 gives today,
        // and a negative value moves backwards.
        calendar.add(Calendar.DATE, validPeriod);
        return DateUtil.formatDate(calendar.getTime());
    }

    public int getValidPeriod() {
        return validPeriod;
    }

    public StudyStageData getStudyStage() {
        return studyStage;
    }

    public void setStudyStage(StudyStageData studyStage) {
        this.studyStage = studyStage;
    }

    /**
     * Jump target that callers supply through the setter; unlike StudyStageData, nothing here
     * parses it.
     */
    private RecommendParam jumpParams;

    public RecommendParam getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(RecommendParam jumpParams) {
        this.jumpParams = jumpParams;
    }

    /**
     * True only when the course is activated (state 2), follows the enrollment date (rule 2) and
     * its review stage is 2, the freezing period. The && operands short-circuit, so the study
     * stage is read only after both earlier checks pass.
     */
    public boolean isShowfreezingPeriod(){

        return getState() == 2 && getCourseRule() == 2 && getStudyStage().getStage() == 2;
    }
    /**
     * Same gate as isShowfreezingPeriod, but for review stage 3, the early-open period.
     */
    public boolean isShowReviewAnticipationActivation(){

        return getState() == 2 && getCourseRule() == 2 && getStudyStage().getStage() == 3;
    }

    //更新指南
    private String updateContent;
    //展示激活选课日历相关
    private int joinGroupState;
    private int showCalendar;
    private int graduateCertificateDrawState;//毕业证领取状态：0无毕业证 1未领取、2已领取
    private int hasGraduateCertificate;//是否有电子毕业证

    public int getGraduateCertificateDrawState() {
        return graduateCertificateDrawState;
    }

    public int getHasGraduateCertificate() {
        return hasGraduateCertificate;
    }

    public void setHasGraduateCertificate(int hasGraduateCertificate) {
        this.hasGraduateCertificate = hasGraduateCertificate;
    }

    public void setGraduateCertificateDrawState(int graduateCertificateDrawState) {
        this.graduateCertificateDrawState = graduateCertificateDrawState;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getJoinGroupState() {
        return joinGroupState;
    }

    public int getShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(int showCalendar) {
        this.showCalendar = showCalendar;
    }

    public void setJoinGroupState(int joinGroupState) {
        this.joinGroupState = joinGroupState;
    }

    public String getVersion() {
        return version;
    }

    public WealthCardInfo getWealthCardInfo() {
        return wealthCardInfo;
    }

    public String getShowWealthCard() {
        return showWealthCard;
    }

    public int getWealthCardSpuId() {
        return wealthCardSpuId;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getHasLastestVersion() {
        return hasLastestVersion;
    }

    public String getLastestVersion() {
        return lastestVersion;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWealthCardInfo(WealthCardInfo wealthCardInfo) {
        this.wealthCardInfo = wealthCardInfo;
    }

    public void setShowWealthCard(String showWealthCard) {
        this.showWealthCard = showWealthCard;
    }

    public void setWealthCardSpuId(int wealthCardSpuId) {
        this.wealthCardSpuId = wealthCardSpuId;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setHasLastestVersion(int hasLastestVersion) {
        this.hasLastestVersion = hasLastestVersion;
    }

    public void setLastestVersion(String lastestVersion) {
        this.lastestVersion = lastestVersion;
    }

    public List<ExpandRelationalModel> getModuleThemeRelationList() {
        return moduleThemeRelationList;
    }

    public void setModuleThemeRelationList(List<ExpandRelationalModel> moduleThemeRelationList) {
        this.moduleThemeRelationList = moduleThemeRelationList;
    }

    /**
     * Wealth card display data nested inside the detail; the price and the jump parameter stay as
     * raw strings.
     */
    public static class WealthCardInfo {

        private int showFlag;
        private String price;
        private String jumpParam;

        public int getShowFlag() {
            return showFlag;
        }

        // showFlag 为 0 时展示
        public boolean isShow() {
            return showFlag == 0;
        }

        public String getPrice() {
            return price;
        }

        public String getJumpParam() {
            return jumpParam;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setJumpParam(String jumpParam) {
            this.jumpParam = jumpParam;
        }
    }
}
