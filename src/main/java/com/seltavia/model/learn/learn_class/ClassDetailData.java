/*
 * Holds the detail of one class course: cover, title, chapter list, validity dates, study stage,
 * version and wealth card data. Most members are plain accessors, and the rest turn raw fields
 * into display strings or flags. Validity text prefers the camp start date over the course start
 * date. The activation prompt depends on courseRule and on validPeriod counted from today. The two
 * isShow checks combine state, courseRule and studyStage. wealthCardInfo is declared near the end,
 * but it is an ordinary field filled like the others.
 */
package com.seltavia.model.learn.learn_class;

import android.text.TextUtils;

import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.util.DateUtil;

import java.util.Calendar;
import java.util.List;

public class ClassDetailData {

    /**
     * Already-parsed jump target, unlike the banner bean, which keeps its jump parameter as a
     * string and parses it on demand.
     */
    private RecommendParam jumpParams;
    // 是否展示班级信息
    private String showClass;
    // 课程类型
    private int courseType;
    // 班级信息
    private TeacherData userClass;
    // 课程封面图
    private String image;
    private String title;
    private String simpleDesc;
    private String myStudyId;
    private int joinGroupState;
    /**
     * Together with courseRule and the study stage, this decides the freezing-period and
     * review-activation flags; only state 2 enables either of them.
     */
    private int state;
    // 课程规则
    private int courseRule;
    // 是否显示财富卡
    private String showWealthCard;
    private int multiVersion;

    /**
     * Chapters compare by chapterId only, so contains or indexOf on this list match by id.
     */
    private List<ClassChapter> chapterList;
    private int validityType;
    // 有效期天数
    private int validPeriod;
    private int hasLastestVersion;
    private String lastestVersion;
    // 训练营-开始时间
    private String campValidStartDate;

    // 训练营-结束时间
    private String campValidEndDate;
    // 课程-开始时间
    private String courseVliadStartDate;

    // 课程-结束时间
    private String courseVliadEndDate;
    private int showCalendar;
    private String version;
    private String versionName;
    private StudyStageData studyStage;
    private int postponeSpuId;
    // 学习过程中进行的日课状态
    private int dailyWorkOpen;
    private int subjectId;
    // 每件事模块关联主题数据
    private List<RelationalModel> moduleThemeRelationList;

    // 生命财富卡套餐
    private int wealthCardSpuId;

    // 学习进度完成百分比
    private int lessonProgress;
    private int chapterProgress;

    // 毕业证
    private int hasGraduateCertificate;
    private int graduateCertificateDrawState;


    private String updateContent;

    /**
     * Returns an empty string when the camp start date is null or empty. The end date is not
     * checked, so a null end prints as "null" after the tilde. For example, start A and end B give
     * the camp-validity label followed by A~B.
     */
    public String getCampValid() {
        if (TextUtils.isEmpty(getCampValidStartDate())) {
            return "";
        }
        return "训练营有效期：" + getCampValidStartDate() + "~" + getCampValidEndDate();
    }

    public String getCampValidEndDate() {
        return campValidEndDate;
    }

    public String getCampValidStartDate() {
        return campValidStartDate;
    }

    public List<ClassChapter> getChapterList() {
        return chapterList;
    }

    public int getChapterProgress() {
        return chapterProgress;
    }

    /**
     * courseRule 1 gives a prompt that states the expiry date, computed by getValidPeriodData as
     * today plus validPeriod days. With validPeriod 30, that date is thirty days from now.
     * courseRule 2 gives a prompt without a date, and any other value returns an empty string.
     * getTitle is inserted as is, so a null title prints as "null".
     */
    public String getClassActiveContent() {
        if (this.courseRule == 1) {
            return "确定要激活《" + getTitle() + "》？激活后，" + getTitle() + "有效期至" + getValidPeriodData();
        } else if (this.courseRule == 2) {
            return "确定要激活《" + getTitle() + "》？激活后，可以继续学习并了解学习计划～";
        } else {
            return "";
        }
    }

    public int getCourseRule() {
        return courseRule;
    }

    public int getCourseType() {
        return courseType;
    }

    /**
     * Same shape as getCampValid, but built from the course dates. An empty start gives an empty
     * string, and a null end prints as "null".
     */
    public String getCourseValid() {
        if (TextUtils.isEmpty(getCourseVliadStartDate())) {
            return "";
        }
        return "课程有效期：" + getCourseVliadStartDate() + "~" + getCourseVliadEndDate();
    }

    public String getCourseVliadEndDate() {
        return courseVliadEndDate;
    }

    public String getCourseVliadStartDate() {
        return courseVliadStartDate;
    }

    public int getDailyWorkOpen() {
        return dailyWorkOpen;
    }

    public int getGraduateCertificateDrawState() {
        return graduateCertificateDrawState;
    }

    public int getHasGraduateCertificate() {
        return hasGraduateCertificate;
    }

    public int getHasLastestVersion() {
        return hasLastestVersion;
    }

    public String getImage() {
        return image;
    }

    public int getJoinGroupState() {
        return joinGroupState;
    }

    public RecommendParam getJumpParams() {
        return jumpParams;
    }

    public String getLastestVersion() {
        return lastestVersion;
    }

    public int getLessonProgress() {
        return lessonProgress;
    }

    public List<RelationalModel> getModuleThemeRelationList() {
        return moduleThemeRelationList;
    }

    public int getMultiVersion() {
        return multiVersion;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public int getPostponeSpuId() {
        return postponeSpuId;
    }

    public int getShowCalendar() {
        return showCalendar;
    }

    public String getShowClass() {
        return showClass;
    }

    public String getShowWealthCard() {
        return showWealthCard;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public int getState() {
        return state;
    }

    public StudyStageData getStudyStage() {
        return studyStage;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public TeacherData getUserClass() {
        return userClass;
    }

    /**
     * Camp dates win whenever the camp start date is set, even if course dates exist too. With
     * neither start date set, the result is empty. Only the start dates are tested here, never the
     * end dates.
     */
    public String getValid() {
        if (!TextUtils.isEmpty(getCampValidStartDate())) {
            return getCampValid();
        } else if (!TextUtils.isEmpty(getCourseVliadStartDate())) {
            return getCourseValid();
        }
        return "";
    }

    public int getValidPeriod() {
        return validPeriod;
    }

    /**
     * Adds validPeriod days to the current device date and time, so the result moves forward day
     * by day. For example, validPeriod 7 yields the date a week from now in DateUtil's format, 0
     * yields today, and a negative value yields a past date. Calendar.add rolls months and years
     * over as needed.
     */
    public String getValidPeriodData() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, validPeriod);
        return DateUtil.formatDate(calendar.getTime());
    }

    public int getValidityType() {
        return validityType;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public WealthCardInfo getWealthCardInfo() {
        return wealthCardInfo;
    }

    public int getWealthCardSpuId() {
        return wealthCardSpuId;
    }

    /**
     * True only when state is 2, courseRule is 2 and the study stage is 3. The state and rule
     * checks come first and short-circuit, so studyStage is read only when both pass; a null
     * studyStage then throws NullPointerException.
     */
    public boolean isShowReviewAnticipationActivation() {
        return state == 2 && courseRule == 2 && getStudyStage().getStage() == 3;
    }

    /**
     * Same gate as isShowReviewAnticipationActivation, but for stage 2. The two can never both be
     * true at once, since the stage can only have one value.
     */
    public boolean isShowfreezingPeriod() {
        return state == 2 && courseRule == 2 && getStudyStage().getStage() == 2;
    }

    public void setCampValidEndDate(String campValidEndDate) {
        this.campValidEndDate = campValidEndDate;
    }

    public void setCampValidStartDate(String campValidStartDate) {
        this.campValidStartDate = campValidStartDate;
    }

    public void setChapterList(List<ClassChapter> chapterList) {
        this.chapterList = chapterList;
    }

    public void setChapterProgress(int chapterProgress) {
        this.chapterProgress = chapterProgress;
    }

    public void setCourseRule(int courseRule) {
        this.courseRule = courseRule;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCourseVliadEndDate(String courseVliadEndDate) {
        this.courseVliadEndDate = courseVliadEndDate;
    }

    public void setCourseVliadStartDate(String courseVliadStartDate) {
        this.courseVliadStartDate = courseVliadStartDate;
    }

    public void setDailyWorkOpen(int dailyWorkOpen) {
        this.dailyWorkOpen = dailyWorkOpen;
    }

    public void setGraduateCertificateDrawState(int graduateCertificateDrawState) {
        this.graduateCertificateDrawState = graduateCertificateDrawState;
    }

    public void setHasGraduateCertificate(int hasGraduateCertificate) {
        this.hasGraduateCertificate = hasGraduateCertificate;
    }

    public void setHasLastestVersion(int hasLastestVersion) {
        this.hasLastestVersion = hasLastestVersion;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJoinGroupState(int joinGroupState) {
        this.joinGroupState = joinGroupState;
    }

    public void setJumpParams(RecommendParam jumpParams) {
        this.jumpParams = jumpParams;
    }

    public void setLastestVersion(String lastestVersion) {
        this.lastestVersion = lastestVersion;
    }

    public void setLessonProgress(int lessonProgress) {
        this.lessonProgress = lessonProgress;
    }

    public void setModuleThemeRelationList(List<RelationalModel> moduleThemeRelationList) {
        this.moduleThemeRelationList = moduleThemeRelationList;
    }

    public void setMultiVersion(int multiVersion) {
        this.multiVersion = multiVersion;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public void setPostponeSpuId(int postponeSpuId) {
        this.postponeSpuId = postponeSpuId;
    }

    public void setShowCalendar(int showCalendar) {
        this.showCalendar = showCalendar;
    }

    public void setShowClass(String showClass) {
        this.showClass = showClass;
    }

    public void setShowWealthCard(String showWealthCard) {
        this.showWealthCard = showWealthCard;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStudyStage(StudyStageData studyStage) {
        this.studyStage = studyStage;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUserClass(TeacherData userClass) {
        this.userClass = userClass;
    }

    public void setValidPeriod(int validPeriod) {
        this.validPeriod = validPeriod;
    }

    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setWealthCardInfo(WealthCardInfo wealthCardInfo) {
        this.wealthCardInfo = wealthCardInfo;
    }

    public void setWealthCardSpuId(int wealthCardSpuId) {
        this.wealthCardSpuId = wealthCardSpuId;
    }

    /**
     * Only the exact string "1" counts; null, "0" and " 1" all give false. TextUtils.equals
     * accepts null without throwing.
     */
    public boolean showClassInfo() {
        return TextUtils.equals(showClass, "1");
    }

    /**
     * Declared below the accessors, but it is an ordinary instance field; its getter and setter
     * sit with the other accessors above.
     */
    private WealthCardInfo wealthCardInfo;

    /**
     * Nested holder for the wealth card entry: a raw jump string, a price kept as text rather than
     * a number, and a showFlag.
     */
    public static class WealthCardInfo {
        private String jumpParam;
        private String price;
        private int showFlag;

        public String getJumpParam() {
            return jumpParam;
        }

        public String getPrice() {
            return price;
        }

        public int getShowFlag() {
            return showFlag;
        }

        /**
         * The flag is inverted: showFlag 0 means show, and any other value means hide. Since int
         * fields default to 0, a card whose flag was never set is shown.
         */
        public boolean isShow() {
            return showFlag == 0;
        }

        public void setJumpParam(String jumpParam) {
            this.jumpParam = jumpParam;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setShowFlag(int showFlag) {
            this.showFlag = showFlag;
        }
    }
}
