package com.seltavia.mvp;

import com.seltavia.model.cs.CSClassDetailData;
import com.seltavia.model.learn.question.QuestionData;
import com.seltavia.base.binding.CourseView;

/**
 * CS课堂View
 */
public interface CsClassView extends CourseView {
    /**
     * 标题
     */
    String getClassTitle();
    /**
     * 显示详情
     * @param csClassDetailData
     */
    void showClassDetail(CSClassDetailData csClassDetailData);
    /**
     * id
     */
    String getClassId();
    /**
     * 显示课堂答疑
     */
    void showQuestion(QuestionData questionData);
    /**
     * 加载完成
     */
    void onClassLoaded();
    /**
     * 类型
     * @return
     */
    String getClassType();
}
