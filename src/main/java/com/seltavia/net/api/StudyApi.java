/*
 * Wraps the course study endpoints: clock-in records, course and lesson details, pre-class
 * notices, homework, practice, study notes and questionnaire status. Each method puts its
 * arguments into a HashMap, sets the shared HttpClient singleton's base URL from UrlBuilder, and
 * then posts the map as JSON under a relative path. The caller's tag and callback receive the
 * typed result. The base URL is written to the shared singleton on every call, just before
 * posting.
 */
package com.seltavia.net.api;

import android.text.TextUtils;

import com.seltavia.net.http.HttpClient;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.model.cs.CSClassDetailBean;
import com.seltavia.model.cs.clock.ClockBean;
import com.seltavia.model.cs.clock.ClockDetailBean;
import com.seltavia.model.cs.lesson_progress.CSLessonProgressBean;
import com.seltavia.model.cs.lesson_work.LessonWorkBean;
import com.seltavia.model.cs.practice.PracticeBean;
import com.seltavia.model.learn.class_notice.ClassNoticeBean;
import com.seltavia.model.learn.common.CommonBean;
import com.seltavia.model.learn.common.CouponBean;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_note.LearnNoteDetailBean;
import com.seltavia.model.learn.learn_note.LearnNotesBean;
import com.seltavia.model.learn.question.QuestionBean;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class StudyApi {

    /**
     * 获取打卡详情
     *
     * @param lessonId  课程id
     * @param myStudyId 我的学习id
     */
    public static void getClockDetail(String lessonId, String myStudyId, String tag, BaseResultCallback<ClockDetailBean> callback) {
        // Both ids go in as given; a null id is stored as a null value, since HashMap accepts
        // nulls.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("myStudyId", myStudyId);

        // setBaseUrl must come before postJsonModel because both act on the same singleton, which
        // AccountApi also posts through without setting a URL.
        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Clock/Detail", map, callback);
    }

    /**
     * 个人打卡列表
     */
    public static void getClockList(String tag, BaseResultCallback<ClockBean> callback) {
        // No parameters are put, and the empty map is posted as is; getClockRule does the same.
        HashMap<String, Object> map = new HashMap<>();
        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Clock/List", map, callback);
    }

    /**
     * 获取打卡规则
     */
    public static void getClockRule(String tag, BaseResultCallback<CommonBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Clock/rule", map, callback);
    }

    /**
     * 获取课程详情
     *
     * @param subjectId 课程id
     * @param version   version
     * @param myStudyId 我的学习id
     */
    public static void getCourseDetail(String subjectId, String version, String myStudyId, String tag, BaseResultCallback<CSClassDetailBean> callback) {
        // The same three keys, subjectId, version and myStudyId, are also sent by
        // getStudyNoteList.
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", subjectId);
        map.put("version", version);
        map.put("myStudyId", myStudyId);

        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Course/Detail", map, callback);
    }

    /**
     * 获取课前须知
     *
     * @param lessonId 课程id
     */
    public static void getPreClassNotice(String lessonId, String tag, BaseResultCallback<ClassNoticeBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);

        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Course/PreClassNotice", map, callback);
    }

    /**
     * 更新课程
     *
     * @param subjectId 课程id
     */
    public static void updateCourse(String subjectId, String tag, BaseResultCallback<BaseModel> callback) {
        // Only subjectId is sent, and the callback gets a plain BaseModel rather than course data.
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", subjectId);

        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Course/Update", map, callback);

    }

    /**
     * 获取闯关详情
     *
     * @param homeworkId 作业id
     * @param myStudyId  我的学习id
     */
    public static void getHomeworkDetail(String homeworkId, String myStudyId, String tag, BaseResultCallback<LessonWorkBean> callback) {
        // Keyed by homeworkId plus myStudyId, following the same pattern as the lesson calls keyed
        // by lessonId.
        Map<String, Object> map = new HashMap<>();
        map.put("homeworkId", homeworkId);
        map.put("myStudyId", myStudyId);

        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Homework/Detail", map, callback);
    }

    /**
     * 提交作业
     */
    public static void submitHomework(Map<String, Object> params, String tag, BaseResultCallback<CouponBean> callback) {
        // The caller's map is posted directly, so the caller decides every field of the homework
        // submission; this method adds none.
        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Homework/Submit", params, callback);
    }

    /**
     * 讲义
     *
     * @param lessonId  课程id
     * @param myStudyId 我的学习id
     */
    public static void getLessonDetail(String lessonId, String myStudyId, String tag, BaseResultCallback<LessonDetailBean> callback) {
        // getLessonDetail, getLessonProgress and getPractice send identical lessonId and myStudyId
        // maps and differ only in path and result type.
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("myStudyId", myStudyId);
        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Course/Lesson/Detail", map, callback);
    }

    /**
     * 获取课程进度
     *
     * @param lessonId  课程id
     * @param myStudyId 我的学习id
     */
    public static void getLessonProgress(String lessonId, String myStudyId, String tag, BaseResultCallback<CSLessonProgressBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("myStudyId", myStudyId);
        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Course/Lesson/progress", map, callback);
    }

    /**
     * 获取学习笔记详情
     */
    public static void getStudyNoteDetail(String studyNoteId, String tag, BaseResultCallback<LearnNoteDetailBean> callback) {
        // Only the note id is sent, unlike the list call, which also needs subject, version and
        // myStudyId.
        Map<String, Object> map = new HashMap<>();
        map.put("studyNoteId", studyNoteId);

        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/StudyNote/Detail", map, callback);
    }

    /**
     * 获取学习笔记列表
     *
     * @param subjectId 课程id
     * @param version   version
     * @param myStudyId 我的学习id
     * @param pageIndex pageIndex
     */
    public static void getStudyNoteList(String subjectId, String version, String myStudyId, String pageIndex, String tag, BaseResultCallback<LearnNotesBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", subjectId);
        map.put("version", version);
        map.put("myStudyId", myStudyId);
        // Page size is fixed at 30 and sent as the string "30", and pageIndex is passed through
        // unchanged, so page 2 sends pageSize "30" and pageIndex "2".
        map.put("pageSize", String.valueOf(30));
        map.put("pageIndex", pageIndex);

        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/StudyNote/List", map, callback);
    }

    /**
     * 获取练习
     */
    public static void getPractice(String lessonId, String myStudyId, String tag, BaseResultCallback<PracticeBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("lessonId", lessonId);
        map.put("myStudyId", myStudyId);
        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Course/Learning/practice", map, callback);
    }

    /**
     * 获取问卷调查状态
     *
     * @param subjectId      课程id
     * @param subjectVersion 课程version
     */
    public static void getQuestionnaireStatus(String subjectId, String subjectVersion, String tag, BaseResultCallback<QuestionBean> callback) {
        // The keys here are subjectId and subjectVersion, not version as in the course and note
        // calls.
        Map<String, Object> map = new HashMap<>();
        map.put("subjectId", subjectId);
        map.put("subjectVersion", subjectVersion);

        HttpClient client = HttpClient.getInstance();
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/Questionnaire/Status", map, callback);
    }

    /**
     * 保存（修改）学习笔记
     */
    public static void submitStudyNote(String content, String subjectId, String version, String lessonId, String noteId, String shareId, String myStudyId, String tag, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> map = new HashMap<>();
        // Exactly one of noteId, shareId or lessonId is sent, in that order of precedence, and
        // TextUtils.isEmpty treats null and empty alike. Example: with noteId null, shareId "s9"
        // and lessonId "L1", only shareId "s9" is sent and lessonId is dropped. lessonId is put
        // even when it is itself empty.
        if (!TextUtils.isEmpty(noteId)) {
            map.put("noteId", noteId);
        } else if (!TextUtils.isEmpty(shareId)) {
            map.put("shareId", shareId);
        } else {
            map.put("lessonId", lessonId);
        }
        // subjectId, version and content are always sent, whichever id branch ran.
        map.put("subjectId", subjectId);
        map.put("version", version);
        map.put("content", content);
        // myStudyId is left out of the map when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(myStudyId)) {
            map.put("myStudyId", myStudyId);
        }

        HttpClient client = HttpClient.getInstance();
        // New and edited notes post to the same path; only the id key chosen above differs.
        client.setBaseUrl(UrlBuilder.getFqApiUrl());
        client.postJsonModel(tag, "FQ/StudyNote/Submit", map, callback);
    }
}
