/*
 * Holds a course detail payload and turns its raw fields into display text and flags. The validity
 * label prefers the camp date range over the course date range, and each range yields an empty
 * string when its start date is empty. getFQValid formats the opening span on its own, relying on
 * the start and end getters never returning null. Activation text depends on courseRule, and for
 * rule 1 it projects validPeriod days forward from today. The two overlay checks combine state,
 * courseRule and the stage held in studyStage. Most other members are plain getters and setters.
 */
package com.seltavia.model.cs;

import android.text.TextUtils;

import com.seltavia.model.learn.learn_class.StudyStageData;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.util.DateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 课程详情
 *
 */

public class CSClassDetailData {


    /**
     * 1 2
     */
    private int courseRule;


    /**
     * 我的课程ID
     * 讲师
     */
    private TeacherData userClass;
    private String myStudyId;
    private int joinGroupState;
    private String versionName;
    private int multiVersion;
    private int hasLastestVersion;
    private int hasGraduateCertificate;

    public int getGraduateCertificateDrawState() {
        return graduateCertificateDrawState;
    }

    //0 未开始  1 正在进行 2已结束
    private int graduateCertificateDrawState;
    /**
     * A value of 2 together with courseRule 2 is the precondition for both overlay checks.
     */
    private int state;
    private int courseType;
    private int subjectId;
    private String image;



    //课程的开始和结束时间
    private String startDate;
    private String endDate;
    //营的开始和结束时间
    private String campValidStartDate;
    private String campValidEndDate;
    //课程的开始和结束时间
    private String courseVliadStartDate;
    private String courseVliadEndDate;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    private String giftUrl;
    private StudyStageData studyStage; //1:学习前期,2:开营日,3:学习中期,4:闭营日,5:学习后期 满足学习阶段相关逻辑才使用

    /**
     * Returns an empty string when the camp start date is null or empty; otherwise it joins the
     * start and end dates with a tilde after a fixed label.
     */
    public String getCampValid(){
        if(TextUtils.isEmpty(getCampValidStartDate())){
            return "";
        }
        return "训练营有效期：" + getCampValidStartDate() + "~" + getCampValidEndDate();
    }

    /**
     * Both dates must be non-empty, and because the getters map null to an empty string, a null
     * date also yields an empty result. Every hyphen inside either date becomes a slash, so the
     * single hyphen placed between the two dates is the only one left and marks where the range
     * splits.
     */
    public String getFQValid(){
        if(TextUtils.isEmpty(getStartDate()) || TextUtils.isEmpty(getEndDate())){
            return "";
        }
        return "开营时间：" + getStartDate().replaceAll("-", "/") + "-" + getEndDate().replaceAll("-", "/");
    }



    /**
     * Same shape as getCampValid, but reads the course validity dates and uses its own label; it
     * is empty when the course start date is null or empty.
     */
    public String getCourseValid(){
        if(TextUtils.isEmpty(getCourseVliadStartDate())){
            return "";
        }
        return "课程有效期：" + getCourseVliadStartDate() + "~" + getCourseVliadEndDate();
    }



    /**
     * The camp range takes priority whenever a camp start date exists, even if course dates are
     * also set. The course range is used only when the camp start is empty, and when neither start
     * date is present the result is an empty string.
     */
    public String getValid(){
        if(!TextUtils.isEmpty(getCampValidStartDate())){
            return getCampValid();
        }else if(!TextUtils.isEmpty(getCourseVliadStartDate())){
            return getCourseValid();
        }else{
            return "";
        }

    }

    /**
     * Maps null to an empty string, so getFQValid's emptiness test also covers a missing end date
     * and its replaceAll call never runs on null.
     */
    public String getEndDate(){
        return endDate == null ? "" : endDate;
    }

    /**
     * Same null-to-empty mapping as getEndDate, relied on by getFQValid in the same way.
     */
    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }



    public List<CSClassChapter> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<CSClassChapter> chapterList) {
        this.chapterList = chapterList;
    }

    private List<CSClassChapter> chapterList;
    private int showCalendar; // 课程提醒		0：关闭，1:打开


    private int wealthCardSpuId;//财学课程ID，用来购买财学课程的  跟原来第一期课程的CourseId不一样
    private int postponeSpuId;//用来购买顺延 - 财学课程ID
    private String simpleDesc; //简单 描述 课程 介绍显示用
    private String showClass; // 1:纯识描述
    private RecommendParam jumpParams;
    private int chapterProgress; // 0.已购课程 章节进度
    private int lessonProgress;
    private String version;
    private String lastestVersion;
    private int validityType; // 1:固定时间, 2:动态时间
    private int validPeriod; // 动态时间时，有效天数
    private String showWealthCard; // 0失败 1成功

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    private String updateContent;

    /**
     * 复习期 蒙层用	state=2 && courseRule=2 && stage=3
     * @return
     */
    public boolean isShowReviewAnticipationActivation() {
        // When state is 2 and courseRule is 2 the && chain goes on to call getStage(), so
        // studyStage must be non-null in that case. If either earlier test fails, the stage is
        // never read.
        return state == 2 && courseRule == 2 && getStudyStage().getStage() == 3;
    }

    /**
     * 	冻结期 蒙层用	state=2 && courseRule=2 && stage=2
     * @return
     */
    public boolean isShowfreezingPeriod() {
        // Differs from isShowReviewAnticipationActivation only in the stage value it expects, so
        // for a given object at most one of the two checks can be true.
        return state == 2 && courseRule == 2 && getStudyStage().getStage() == 2;
    }

    public int getValidityType() {
        return validityType;
    }

    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public int getValidPeriod() {
        return validPeriod;
    }

    /**
     * Adds validPeriod days to the current date, letting Calendar roll over month and year ends,
     * and formats the result with DateUtil.formatDate. A value of 30 gives the date thirty days
     * from now, 0 gives today and a negative value gives a past date. The result changes with the
     * day it is called, and it does not consult validityType.
     */
    public String getValidPeriodData(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, validPeriod);
        return DateUtil.formatDate(calendar.getTime());
    }


    public void setValidPeriod(int validPeriod) {
        this.validPeriod = validPeriod;
    }


    /**
     * TextUtils.equals is null-safe, so a missing showClass yields false; only the exact string
     * "1" yields true.
     */
    public boolean showClassInfo() {
        return TextUtils.equals(showClass,"1");
    }

    /**
     * For courseRule 1 the text names the title twice and ends with the date from
     * getValidPeriodData, so with validPeriod 7 it ends with the date a week from today.
     * courseRule 2 gives a fixed follow-up sentence with no date, and any other rule returns an
     * empty string.
     */
    public String getClassActiveContent(){
        if(courseRule == 1){
            return "确定要激活《" + getTitle() + "》？激活后，" + getTitle() + "有效期至" + getValidPeriodData();
        }else if(courseRule == 2){
            return "确定要激活《" + getTitle() + "》？激活后，可以继续学习并了解学习计划～";
        }
        return "";
    }

    /**
     * Returns the field as stored, possibly null; both overlay checks call getStage() on it
     * without a null test.
     */
    public StudyStageData getStudyStage() {
        return studyStage;
    }

    public void setStudyStage(StudyStageData studyStage) {
        this.studyStage = studyStage;
    }

    public int getCourseRule() {
        return courseRule;
    }

    public void setCourseRule(int courseRule) {
        this.courseRule = courseRule;
    }



    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }



    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getShowCalendar() {
        return showCalendar;
    }

    public void setShowCalendar(int showCalendar) {
        this.showCalendar = showCalendar;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }


    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getMultiVersion() {
        return multiVersion;
    }

    public void setMultiVersion(int multiVersion) {
        this.multiVersion = multiVersion;
    }

    public int getHasGraduateCertificate() {
        return hasGraduateCertificate;
    }

    public void setHasGraduateCertificate(int hasGraduateCertificate) {
        this.hasGraduateCertificate = hasGraduateCertificate;
    }

    public String getShowClass() {
        return showClass;
    }

    public void setShowClass(String showClass) {
        this.showClass = showClass;
    }

    public RecommendParam getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(RecommendParam jumpParams) {
        this.jumpParams = jumpParams;
    }

    public String getMyStudyId() {
        return myStudyId;
    }

    public void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public int getJoinGroupState() {
        return joinGroupState;
    }

    public void setJoinGroupState(int joinGroupState) {
        this.joinGroupState = joinGroupState;
    }

    public int getWealthCardSpuId() {
        return wealthCardSpuId;
    }

    public void setWealthCardSpuId(int wealthCardSpuId) {
        this.wealthCardSpuId = wealthCardSpuId;
    }

    public int getPostponeSpuId() {
        return postponeSpuId;
    }

    public void setPostponeSpuId(int postponeSpuId) {
        this.postponeSpuId = postponeSpuId;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public String getCampValidEndDate() {
        return campValidEndDate;
    }

    public void setCampValidEndDate(String campValidEndDate) {
        this.campValidEndDate = campValidEndDate;
    }

    public String getCampValidStartDate() {
        return campValidStartDate;
    }

    public void setCampValidStartDate(String campValidStartDate) {
        this.campValidStartDate = campValidStartDate;
    }

    public String getCourseVliadEndDate() {
        return courseVliadEndDate;
    }

    public void setCourseVliadEndDate(String courseVliadEndDate) {
        this.courseVliadEndDate = courseVliadEndDate;
    }

    public String getCourseVliadStartDate() {
        return courseVliadStartDate;
    }

    public void setCourseVliadStartDate(String courseVliadStartDate) {
        this.courseVliadStartDate = courseVliadStartDate;
    }

    public int getChapterProgress() {
        return chapterProgress;
    }

    public void setChapterProgress(int chapterProgress) {
        this.chapterProgress = chapterProgress;
    }

    public int getLessonProgress() {
        return lessonProgress;
    }

    public void setLessonProgress(int lessonProgress) {
        this.lessonProgress = lessonProgress;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastestVersion() {
        return lastestVersion;
    }

    public void setLastestVersion(String lastestVersion) {
        this.lastestVersion = lastestVersion;
    }

    public int getHasLastestVersion() {
        return hasLastestVersion;
    }

    public void setHasLastestVersion(int hasLastestVersion) {
        this.hasLastestVersion = hasLastestVersion;
    }

    public String getShowWealthCard() {
        return showWealthCard;
    }

    public void setGraduateCertificateDrawState(int graduateCertificateDrawState) {
        this.graduateCertificateDrawState = graduateCertificateDrawState;
    }

    public void setShowWealthCard(String showWealthCard) {
        this.showWealthCard = showWealthCard;
    }

    public TeacherData getUserClass() {
        return userClass;
    }

    public void setUserClass(TeacherData userClass) {
        this.userClass = userClass;
    }
}
