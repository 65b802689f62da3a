/*
 * Carries the detail of one class and its chapter list, and turns raw fields into display text and
 * visibility flags. getValid chooses between the validity text from getCampValid and
 * getCourseValid. getClassActiveContent builds an activation prompt whose rule-1 form relies on
 * getValidPeriodData, and getClassInfo formats the class assignment from userClass. The two isShow
 * methods combine state, courseRule and studyStage, while showClassInfo and showScoreBoard test
 * flag fields against 1. Nothing is cached: every derived method recomputes from the current
 * fields on each call.
 */
package com.seltavia.model.xby.classdetail;

import android.text.TextUtils;

import com.seltavia.model.learn.learn_class.StudyStageData;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class XBYClassDetailData {

    private String campValidEndDate;
    private String campValidStartDate;
    private int chapterProgress;
    /**
     * Only the values 1 and 2 produce text in getClassActiveContent, and the two isShow methods
     * require 2; any other value yields empty text and false.
     */
    private int courseRule;
    private int courseType;
    private String courseVliadEndDate;
    private String courseVliadStartDate;
    private int graduateCertificateDrawState;
    private int hasGraduateCertificate;
    private int hasLastestVersion;
    private String image;
    private int joinGroupState;
    private String lastestVersion;
    private int lessonProgress;
    private int multiVersion;
    private String myStudyId;
    private int postponeSpuId;
    private int showCalendar;
    private int showScoreBoard;
    /**
     * Compared with 2 by both isShow methods; any other value makes them return false without
     * reading studyStage.
     */
    private int state;
    /**
     * May be null in general, but it must be set whenever state is 2 and courseRule is 2. In that
     * case both isShow methods dereference it and throw NullPointerException if it is null.
     */
    private StudyStageData studyStage;
    private int subjectId;
    private String title;
    private String updateContent;
    /**
     * Counted in days from the moment getValidPeriodData is called, not from any stored date.
     */
    private int validPeriod;
    private int validityType;
    private String version;
    private String versionName;
    private int wealthCardSpuId;
    /**
     * getChapterList returns this list as stored, so changes made to the returned list show up
     * here.
     */
    private List<XBYClassChapter> chapterList;
    private RecommendParam jumpParams;
    /**
     * Kept as a string and tested against "1" by showClassInfo, unlike showScoreBoard, which is an
     * int.
     */
    private String showClass;
    private String showWealthCard;
    private String simpleDesc;
    private TeacherData userClass;

    public final String getCampValid() {
        // Only the start date is checked: a null or empty start gives "", and otherwise the result
        // is the label plus the start, a tilde and the end. With start "A" and end null, the
        // result is the label followed by "A~null", because string concatenation prints null as
        // that word.
        return TextUtils.isEmpty(this.campValidStartDate)? "":"训练营有效期：" + this.campValidStartDate + "~" + this.campValidEndDate;
    }

    public final String getCampValidEndDate() {
        return this.campValidEndDate;
    }

    public final String getCampValidStartDate() {
        return this.campValidStartDate;
    }

    public final List<XBYClassChapter> getChapterList() {
        return this.chapterList;
    }

    public final int getChapterProgress() {
        return this.chapterProgress;
    }

    /**
     * Rule 1 names the title twice and appends the date that getValidPeriodData computes at call
     * time. Rule 2 names the title once with a fixed ending, and any other rule gives "". A null
     * title is appended as the text "null".
     */
    public final String getClassActiveContent() {
        int courseRule = this.courseRule;
        String content;
        StringBuilder builder;
        if(courseRule == 1) {
            builder = new StringBuilder();
            builder.append("确定要激活《");
            builder.append(this.title);
            builder.append("》？激活后，");
            builder.append(this.title);
            builder.append("有效期至");
            // Recomputed on each call, so the same object gives a later date when asked on a later
            // day.
            builder.append(this.getValidPeriodData());
            content = builder.toString();
        } else if(courseRule == 2) {
            builder = new StringBuilder();
            builder.append("确定要激活《");
            builder.append(this.title);
            builder.append("》？激活后，可以继续学习并了解学习计划～");
            content = builder.toString();
        } else {
            content = "";
        }

        return content;
    }

    public final String getClassInfo() {
        TeacherData userClass = this.userClass;
        // Used both when userClass is null and when its period number is 0 or below.
        String info = "正在分班中...";
        if(userClass != null) {
            String classText;
            if(userClass.getPeriodNum() <= 0) {
                classText = "正在分班中...";
            } else {
                // For period 3 and class 5, the text is the label followed by 3, the period
                // marker, 5 and the class marker. The class number is not checked, so a period
                // above 0 with any class number still takes this branch.
                StringBuilder builder = new StringBuilder();
                builder.append("报名班级：");
                builder.append(userClass.getPeriodNum());
                builder.append("期");
                builder.append(userClass.getClassNo());
                builder.append("班");
                classText = builder.toString();
            }
            info = classText;
        }

        return info;
    }

    public final int getCourseRule() {
        return this.courseRule;
    }

    public final int getCourseType() {
        return this.courseType;
    }

    public final String getCourseValid() {
        // Same shape as getCampValid, applied to the course dates; a null end date likewise shows
        // as "null".
        return TextUtils.isEmpty(this.courseVliadStartDate)? "":"课程有效期：" + this.courseVliadStartDate + "~" + this.courseVliadEndDate;
    }

    public final String getCourseVliadEndDate() {
        return this.courseVliadEndDate;
    }

    public final String getCourseVliadStartDate() {
        return this.courseVliadStartDate;
    }

    public final int getGraduateCertificateDrawState() {
        return this.graduateCertificateDrawState;
    }

    public final int getHasGraduateCertificate() {
        return this.hasGraduateCertificate;
    }

    public final int getHasLastestVersion() {
        return this.hasLastestVersion;
    }

    public final String getImage() {
        return this.image;
    }

    public final int getJoinGroupState() {
        return this.joinGroupState;
    }

    public final RecommendParam getJumpParams() {
        return this.jumpParams;
    }

    public final String getLastestVersion() {
        return this.lastestVersion;
    }

    public final int getLessonProgress() {
        return this.lessonProgress;
    }

    public final int getMultiVersion() {
        return this.multiVersion;
    }

    public final String getMyStudyId() {
        return this.myStudyId;
    }

    public final int getPostponeSpuId() {
        return this.postponeSpuId;
    }

    public final int getShowCalendar() {
        return this.showCalendar;
    }

    public final String getShowClass() {
        return this.showClass;
    }

    public final int getShowScoreBoard() {
        return this.showScoreBoard;
    }

    public final String getShowWealthCard() {
        return this.showWealthCard;
    }

    public final String getSimpleDesc() {
        return this.simpleDesc;
    }

    public final int getState() {
        return this.state;
    }

    public final StudyStageData getStudyStage() {
        return this.studyStage;
    }

    public final int getSubjectId() {
        return this.subjectId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdateContent() {
        return this.updateContent;
    }

    public final TeacherData getUserClass() {
        return this.userClass;
    }

    /**
     * Camp dates win over course dates. With both start dates set, the camp text is returned; with
     * only the course start set, the course text; with neither, an empty string.
     */
    public final String getValid() {
        String empty = "";
        String valid = empty;
        if(!TextUtils.isEmpty(this.campValidStartDate)) {
            valid = this.getCampValid();
        } else {
            valid = empty;
            if(!TextUtils.isEmpty(this.courseVliadStartDate)) {
                valid = this.getCourseValid();
            }
        }

        return valid;
    }

    public final int getValidPeriod() {
        return this.validPeriod;
    }

    public final String getValidPeriodData() {
        // Calendar.getInstance uses the current time and default time zone, and field 5 is
        // Calendar.DATE, so the period is added in days. A validPeriod of 30 gives the date 30
        // days after now, and a negative value goes back in time. The text form of the date is
        // whatever DateUtil.formatDate produces.
        Calendar calendar = Calendar.getInstance();
        calendar.add(5, this.validPeriod);
        Date time = calendar.getTime();
        String date = DateUtil.formatDate(time);
        return date;
    }

    public final int getValidityType() {
        return this.validityType;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getVersionName() {
        return this.versionName;
    }

    public final int getWealthCardSpuId() {
        return this.wealthCardSpuId;
    }

    /**
     * True only when state is 2, courseRule is 2 and the study stage is 3. isShowfreezingPeriod
     * checks the same first two conditions with stage 2, so for the same field values the two
     * never both return true.
     */
    public final boolean isShowReviewAnticipationActivation() {
        boolean result;
        label34: {
            result = false;
            int state = this.state;
            boolean shown = true;
            // The && short-circuits, so studyStage is read only after both checks pass.
            if(state == 2 && this.courseRule == 2) {
                StudyStageData studyStage = this.studyStage;
                if(studyStage == null) {
                    throw new NullPointerException();
                }

                if(studyStage.getStage() == 3) {
                    result = shown;
                    break label34;
                }
            }

            result = false;
        }

        return result;
    }

    /**
     * Mirrors isShowReviewAnticipationActivation with stage 2 in place of 3. It also throws
     * NullPointerException when studyStage is unset under state 2 and courseRule 2.
     */
    public final boolean isShowfreezingPeriod() {
        boolean result;
        label34: {
            result = false;
            int state = this.state;
            boolean shown = true;
            if(state == 2 && this.courseRule == 2) {
                StudyStageData studyStage = this.studyStage;
                if(studyStage == null) {
                    throw new NullPointerException();
                }

                if(studyStage.getStage() == 2) {
                    result = shown;
                    break label34;
                }
            }

            result = false;
        }

        return result;
    }

    public final void setCampValidEndDate(String campValidEndDate) {
        this.campValidEndDate = campValidEndDate;
    }

    public final void setCampValidStartDate(String campValidStartDate) {
        this.campValidStartDate = campValidStartDate;
    }

    public final void setChapterList(List<XBYClassChapter> chapterList) {
        this.chapterList = chapterList;
    }

    public final void setChapterProgress(int chapterProgress) {
        this.chapterProgress = chapterProgress;
    }

    public final void setCourseRule(int courseRule) {
        this.courseRule = courseRule;
    }

    public final void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public final void setCourseVliadEndDate(String courseVliadEndDate) {
        this.courseVliadEndDate = courseVliadEndDate;
    }

    public final void setCourseVliadStartDate(String courseVliadStartDate) {
        this.courseVliadStartDate = courseVliadStartDate;
    }

    public final void setGraduateCertificateDrawState(int graduateCertificateDrawState) {
        this.graduateCertificateDrawState = graduateCertificateDrawState;
    }

    public final void setHasGraduateCertificate(int hasGraduateCertificate) {
        this.hasGraduateCertificate = hasGraduateCertificate;
    }

    public final void setHasLastestVersion(int hasLastestVersion) {
        this.hasLastestVersion = hasLastestVersion;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setJoinGroupState(int joinGroupState) {
        this.joinGroupState = joinGroupState;
    }

    public final void setJumpParams(RecommendParam jumpParams) {
        this.jumpParams = jumpParams;
    }

    public final void setLastestVersion(String lastestVersion) {
        this.lastestVersion = lastestVersion;
    }

    public final void setLessonProgress(int lessonProgress) {
        this.lessonProgress = lessonProgress;
    }

    public final void setMultiVersion(int multiVersion) {
        this.multiVersion = multiVersion;
    }

    public final void setMyStudyId(String myStudyId) {
        this.myStudyId = myStudyId;
    }

    public final void setPostponeSpuId(int postponeSpuId) {
        this.postponeSpuId = postponeSpuId;
    }

    public final void setShowCalendar(int showCalendar) {
        this.showCalendar = showCalendar;
    }

    public final void setShowClass(String showClass) {
        this.showClass = showClass;
    }

    public final void setShowScoreBoard(int showScoreBoard) {
        this.showScoreBoard = showScoreBoard;
    }

    public final void setShowWealthCard(String showWealthCard) {
        this.showWealthCard = showWealthCard;
    }

    public final void setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setStudyStage(StudyStageData studyStage) {
        this.studyStage = studyStage;
    }

    public final void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public final void setUserClass(TeacherData userClass) {
        this.userClass = userClass;
    }

    public final void setValidPeriod(int validPeriod) {
        this.validPeriod = validPeriod;
    }

    public final void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final void setWealthCardSpuId(int wealthCardSpuId) {
        this.wealthCardSpuId = wealthCardSpuId;
    }

    public final boolean showClassInfo() {
        // TextUtils.equals accepts nulls, so a null showClass gives false rather than throwing;
        // only the exact text "1" gives true, not " 1" or "01".
        return TextUtils.equals(this.showClass, "1");
    }

    public final boolean showScoreBoard() {
        // Any value other than exactly 1, including 2 or -1, gives false.
        return this.showScoreBoard == 1;
    }
}
