/*
 * Holds one homework set: its ids, title, question list and the submitted answers as a raw JSON
 * string, which getAnswersList turns into LessonAnswer objects on each call.
 */
package com.seltavia.model.cs.lesson_work;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class LessonWorkData {

    /**
     * Raw JSON text of the submitted answers; a null or empty value means nothing has been
     * submitted.
     */
    private String answers;
    private int chapterId;
    private int homeworkId;
    private List<LessonQuestion> questionList;
    private String title;

    public String getAnswers() {
        return answers;
    }

    /**
     * Returns null when no answers are stored, an empty list when parsing throws, and otherwise a
     * fresh list parsed on every call, so edits to the result leave the stored string unchanged.
     */
    public List<LessonAnswer> getAnswersList() {
        if (TextUtils.isEmpty(getAnswers())) {
            return null;
        }

        String answers = getAnswers();
        List<LessonAnswer> answerList;
        try {
            // The anonymous TypeToken subclass keeps the generic List<LessonAnswer> type so Gson
            // builds LessonAnswer elements.
            answerList = new Gson().fromJson(answers, new TypeToken<List<LessonAnswer>>() {
            }.getType());
        } catch (Exception e) {
            answerList = new ArrayList<>();
        }

        return answerList;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public List<LessonQuestion> getQuestionList() {
        return questionList;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only checks that an answer string exists without parsing it, so text that fails to parse
     * still counts as complete.
     */
    public boolean isWorkComplete() {
        return !TextUtils.isEmpty(getAnswers());
    }


    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setQuestionList(List<LessonQuestion> questionList) {
        this.questionList = questionList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
