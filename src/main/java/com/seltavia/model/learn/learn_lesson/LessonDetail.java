/*
 * Models the detail of one lesson as a plain data holder: content and content type, homework id
 * and state, lesson id and state, source, video and operation URLs, titles, the lesson that
 * follows, a course recommendation and a raw jump-parameter JSON string. Only two members add
 * logic. checkLessonStateOk tests the state text, and getJumpParamsObject turns jumpParams into a
 * RecommendParam on demand and keeps it in jumpParamsObjec. The nested CourseRecommend parses its
 * own jump string separately, so the two parsed objects are independent of each other.
 */
package com.seltavia.model.learn.learn_lesson;

import android.text.TextUtils;

import com.seltavia.util.JsonUtils;

public class LessonDetail {
    private int contentType;
    private String content;
    private int homeworkId;
    private int homeworkState;
    private int lessonId;
    private NextLesson nextLesson;
    private String sourceType;
    private String sourceUrl;
    private String videoUrl;
    private String title;
    private String subjectTitle;
    /**
     * Kept as text, unlike the int homeworkState; checkLessonStateOk compares it with the string
     * "2".
     */
    private String lessonState;
    private String operationUrl;
    private CourseRecommend courseRecommend;
    /**
     * Cache for the parsed jumpParams, filled on the first getJumpParamsObject call. It has no
     * setter, and setJumpParams leaves it untouched.
     */
    private RecommendParam jumpParamsObjec;
    private String jumpParams;


    /**
     * True only when lessonState is exactly "2". A null state, "02" or " 2" all give false,
     * because TextUtils.equals compares the text as it stands.
     */
    public boolean checkLessonStateOk(){
        if(TextUtils.equals(getLessonState(),"2")){
            return true;
        }
        return false;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public CourseRecommend getCourseRecommend() {
        return courseRecommend;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public int getHomeworkState() {
        return homeworkState;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    /**
     * Returns null for a null or empty jumpParams. Otherwise it parses the string with
     * JsonUtils.fromJson2 and caches the result. Once a non-null object is cached, a string set
     * later through setJumpParams is not parsed again.
     */
    public RecommendParam getJumpParamsObject() {
        if (TextUtils.isEmpty(getJumpParams())) {
            return null;
        }
        if(jumpParamsObjec==null){
            jumpParamsObjec = JsonUtils.fromJson2(getJumpParams(),
                    RecommendParam.class);
        }
        return jumpParamsObjec;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonState() {
        return lessonState;
    }

    public NextLesson getNextLesson() {
        return nextLesson;
    }

    public String getOperationUrl() {
        return operationUrl;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCourseRecommend(CourseRecommend courseRecommend) {
        this.courseRecommend = courseRecommend;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setHomeworkState(int homeworkState) {
        this.homeworkState = homeworkState;
    }

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setLessonState(String lessonState) {
        this.lessonState = lessonState;
    }

    public void setNextLesson(NextLesson nextLesson) {
        this.nextLesson = nextLesson;
    }

    public void setOperationUrl(String operationUrl) {
        this.operationUrl = operationUrl;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
