/*
 * Sends the course, lesson, exam, homework and study-note requests as JSON POSTs through the
 * shared HttpClient instance. Each static method builds or receives a string-keyed map of fields,
 * picks a relative endpoint path and hands both, with the caller's tag and typed callback, to
 * postJsonModel. No state is kept between calls and no call order is enforced here; results and
 * failures reach the caller only through the callback, whose type parameter names the expected
 * response model. Two submit methods add myStudyId to a map the caller built, and two others
 * choose which fields to send from their arguments.
 */
package com.seltavia.net.api;

import android.text.TextUtils;

import com.seltavia.model.homework.learn.HomeworkDetailBean;
import com.seltavia.model.homework.resp.GraduationExamData;
import com.seltavia.model.learn.achievement.AchievementCardBean;
import com.seltavia.model.learn.certificate.CertificateBean;
import com.seltavia.model.learn.class_notice.ClassNoticeBean;
import com.seltavia.model.learn.common.CouponBean;
import com.seltavia.model.learn.cqjun.MoneyDogGentlemanBean;
import com.seltavia.model.learn.learn_lesson.LessonDetailBean;
import com.seltavia.model.learn.learn_note.LearnNoteDetailBean;
import com.seltavia.model.learn.learn_note.LearnNotesBean;
import com.seltavia.model.learn.question.QuestionBean;
import com.seltavia.model.xby.classdetail.XBYClassDetailBean;
import com.seltavia.model.xby.prize.PrizeBean;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has no fields and each helper builds its request from its own arguments, so calls
 * share nothing here beyond what HttpClient.getInstance() returns.
 */
public class FreshmanApi {
    /**
     * 成就卡片详情
     *
     * @param tag
     * @param callback
     */
    public static void fetchAchievementCard(String chapterId, String myStudyId, String tag, BaseResultCallback<AchievementCardBean> callback) {
        // A new map is built per call and its keys must match the field names the endpoint
        // expects; a null argument is still stored, as a null value, rather than left out.
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", chapterId);
        params.put("myStudyId", myStudyId);
        // The path is relative to whatever base address HttpClient uses, and the callback's type
        // parameter names the model expected back.
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Achievement/Card/Detail", params, callback);
    }

    /**
     * 课程结业证书
     *
     * @param subjectId
     * @param version
     * @param myStudyId
     * @param tag
     */
    public static void fetchCertificate(String subjectId, String version, String myStudyId,
                                        String tag, BaseResultCallback<CertificateBean> callback) {
        // All three arguments are sent unchanged; unlike the feedback in submitCourseFeedback,
        // nothing here is dropped when empty, so an empty string goes out as an empty field.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Course/Graduation/Certificate", params,
                callback);
    }

    /**
     * 激活课程
     *
     * @param subjectId
     * @param version
     * @param tag
     */
    public static void activateCourse(String subjectId, String version,
                                      String tag, BaseResultCallback<BaseModel> callback) {
        // Only subjectId and version are sent, with no myStudyId, and the path has no Freshman/
        // prefix, unlike most paths in this class.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        HttpClient.getInstance().postJsonModel(tag, "Course/Active", params,
                callback);
    }

    /**
     * 课程反馈提交
     *
     * @param chapterId
     * @param feedback  为空时不提交
     * @param myStudyId
     * @param tag
     */
    public static void submitCourseFeedback(String chapterId, String audioDifficulty, String homeworkDifficulty,
                                            String courseDifficulty,
                                            String feedback, String myStudyId,
                                            String tag, BaseResultCallback<BaseModel> callback) {
        // The three difficulty values are passed through as strings with no range or format check
        // in this method.
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", chapterId);
        params.put("audioDifficulty", audioDifficulty);
        params.put("homeworkDifficulty", homeworkDifficulty);
        params.put("courseDifficulty", courseDifficulty);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the feedback key
        // out; a string of spaces is not empty and is sent as is.
        if (!TextUtils.isEmpty(feedback)) {
            params.put("feedback", feedback);
        }
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Feedback/Course/Comment", params,
                callback);
    }

    /**
     * 课程说明
     *
     * @param subjectId
     * @param version
     * @param tag
     * @param myStudyId
     */
    public static void fetchCourseDetail(String subjectId, String version, String myStudyId,
                                         String tag, BaseResultCallback<XBYClassDetailBean> callback) {
        // Same three fields as fetchCertificate, but a different path and a different response
        // model.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Course/Detail", params, callback);
    }

    /**
     * 上课通知
     *
     * @param lessonId
     * @param myStudyId
     * @param tag
     * @param callback
     */
    public static void fetchPreClassNotice(String lessonId, String myStudyId,
                                           String tag, BaseResultCallback<ClassNoticeBean> callback) {
        // Keyed by lessonId rather than subjectId, so the request names a single lesson.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Course/PreClassNotice/V2.3", params,
                callback);
    }

    /**
     * 更新课程
     *
     * @param subjectId
     * @param tag
     */
    public static void updateCourse(String subjectId,
                                    String tag, BaseResultCallback<BaseModel> callback) {
        // Only subjectId is sent, with no version and no myStudyId.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Course/Update", params,
                callback);
    }

    /**
     * 考试详情
     *
     * @param examId
     * @param myStudyId
     * @param tag
     * @param callback
     */
    public static void fetchExamDetail(String examId, String myStudyId,
                                       String tag, BaseResultCallback<GraduationExamData> callback) {
        // fetchExamDetail and fetchExamResult send identical bodies and expect the same
        // GraduationExamData model; only the path tells the two requests apart.
        Map<String, Object> params = new HashMap<>();
        params.put("examId", examId);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Exam/Detail", params,
                callback);
    }

    /**
     * 考试结果
     *
     * @param examId
     * @param myStudyId
     * @param tag
     */
    public static void fetchExamResult(String examId, String myStudyId,
                                       String tag, BaseResultCallback<GraduationExamData> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("examId", examId);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Exam/Result", params,
                callback);
    }

    /**
     * 课后作业
     *
     * @param homeworkId
     * @param tag
     * @param callback
     */
    public static void fetchHomeworkDetail(String homeworkId, String myStudyId,
                                           String tag, BaseResultCallback<HomeworkDetailBean> callback) {
        // Takes the same homeworkId and myStudyId pair that submitHomework later needs in its own
        // map.
        Map<String, Object> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Homework/Detail", params,
                callback);
    }

    /**
     * 课后作业提交
     *
     * @param params
     * @param myStudyId
     * @param tag
     * @param callback
     */
    public static void submitHomework(Map<String, Object> params, String myStudyId,
                                      String tag, BaseResultCallback<CouponBean> callback) {
        // Writes into the caller's map, so it must be non-null and mutable: an unmodifiable map
        // throws UnsupportedOperationException, any myStudyId already present is overwritten, and
        // the caller sees the added key after the call returns.
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Homework/Submit", params,
                callback);
    }


    /**
     * 课堂详情
     *
     * @param lessonId
     * @param tag
     * @param callback
     */
    public static void fetchLessonDetail(String lessonId, String myStudyId, String tag, BaseResultCallback<LessonDetailBean> callback) {
        // Sends lessonId and myStudyId, the same pair as fetchPreClassNotice, to the lesson detail
        // path.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Course/Lesson/Detail", params,
                callback);
    }

    /**
     * 二维码显示状态
     *
     * @param tag
     * @param callback
     */
    public static void fetchQrcodeShowState(String tag,
                                            BaseResultCallback<MoneyDogGentlemanBean> callback) {
        // No fields are needed, so an empty map is posted and the request body carries no fields.
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.getInstance().postJsonModel(tag, "CqJun/Qrcode/ShowState", params,
                callback);
    }

    /**
     * 学习笔记详情
     *
     * @param studyNoteId
     * @param tag
     * @param callback
     */
    public static void fetchLearnNoteDetail(String studyNoteId,
                                            String tag, BaseResultCallback<LearnNoteDetailBean> callback) {
        // Only studyNoteId is sent; no myStudyId is added for this lookup.
        Map<String, Object> params = new HashMap<>();
        params.put("studyNoteId", studyNoteId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/StudyNote/Detail", params,
                callback);
    }

    /**
     * 学习笔记列表
     *
     * @param subjectId
     * @param version
     * @param pageIndex
     * @param myStudyId
     * @param tag
     * @param callback
     */
    public static void fetchLearnNoteList(String subjectId, String version,
                                          String pageIndex, String myStudyId,
                                          String tag, BaseResultCallback<LearnNotesBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        // The page size is fixed at 30 and sent as the string "30", like pageIndex, so callers
        // choose only which page to fetch, not how large it is.
        params.put("pageSize", String.valueOf(30));
        params.put("pageIndex", pageIndex);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/StudyNote/List", params,
                callback);
    }

    /**
     * 问卷状态
     *
     * @param subjectId
     * @param subjectVersion
     * @param myStudyId
     * @param tag
     * @param callback
     */
    public static void fetchQuestionnaireStatus(String subjectId, String subjectVersion,
                                                String myStudyId, String tag,
                                                BaseResultCallback<QuestionBean> callback) {
        // This call names the version field subjectVersion, where the other calls in this class
        // use version, so the two keys are not interchangeable.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("subjectVersion", subjectVersion);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Questionnaire/Status",
                params, callback);
    }

    /**
     * 课程评价弹窗
     *
     * @param chapterId
     * @param tag
     * @param callback
     */
    public static void fetchSubjectCommentPopup(String chapterId, String tag,
                                                BaseResultCallback<BaseModel> callback) {
        // Only chapterId is sent, and the callback gets just the base model.
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", chapterId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Course/SubjectComment/Popup", params,
                callback);
    }

    /**
     * 清除考试
     *
     * @param examId
     * @param myStudyId
     * @param tag
     */
    public static void clearExam(String examId, String myStudyId, String tag, BaseResultCallback<BaseModel> callback) {
        // Same examId and myStudyId pair as the exam fetches, sent to the clear path.
        Map<String, Object> params = new HashMap<>();
        params.put("examId", examId);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Exam/Clear", params,
                callback);
    }

    /**
     * 提交考试
     *
     * @param params
     * @param tag
     * @param myStudyId
     */
    public static void submitExam(Map<String, Object> params, String myStudyId,
                                  String tag, BaseResultCallback<BaseModel> callback) {
        // As in submitHomework, the caller's map is changed in place and must be non-null and
        // mutable, and an existing myStudyId in it is replaced.
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Exam/Submit", params,
                callback);
    }

    /**
     * 学习笔记提交，noteId、shareId、lessonId 只提交第一个非空的
     *
     * @param content
     * @param subjectId
     * @param version
     * @param lessonId
     * @param noteId
     * @param shareId
     * @param myStudyId
     * @param tag
     * @param callback
     */
    public static void submitStudyNote(String content, String subjectId, String version,
                                       String lessonId, String noteId, String shareId,
                                       String myStudyId, String tag, BaseResultCallback<BaseModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // Example: noteId "", shareId "s1", lessonId "l1" sends only shareId "s1"; with noteId
        // "n1", neither shareId nor lessonId is sent.
        if (!TextUtils.isEmpty(noteId)) {
            params.put("noteId", noteId);
        } else if (!TextUtils.isEmpty(shareId)) {
            params.put("shareId", shareId);
        } else {
            // The fallback puts lessonId even when it is null or empty, so the body always holds
            // exactly one of the three keys.
            params.put("lessonId", lessonId);
        }
        // These four fields are sent whichever of the three ids was chosen above.
        params.put("subjectId", subjectId);
        params.put("version", version);
        params.put("content", content);
        params.put("myStudyId", myStudyId);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/StudyNote/Submit", params,
                callback);
    }

    /**
     * 拉取当前课程的活动
     *
     * @param subjectId
     * @param version
     * @param tag
     * @param callback
     */
    public static void fetchActivityPrize(String subjectId, String version,
                                          String tag, BaseResultCallback<PrizeBean> callback) {
        // Sends only subjectId and version, with no myStudyId, and the callback expects a
        // PrizeBean.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("version", version);
        HttpClient.getInstance().postJsonModel(tag, "Freshman/Activity", params,
                callback);
    }
}
