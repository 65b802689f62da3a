package com.seltavia.mvp;

import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.base.binding.CourseView;

import java.util.Map;

/**
 * 作业View
 */
public interface HomeworkView extends CourseView {

    /**
     * 显示作业
     * @param homeworkData
     */
    void showHomework(HomeworkData homeworkData);

    /**
     * 作业title
     * @return
     */
    String getHomeworkTitle();

    /**
     * 作业id
     * @return
     */
    String getHomeworkId();

    /**
     * homework参数
     * @return
     */
    Map<String, Object> getHomeworkParams();

    /**
     * set提交按钮状态
     * @param enable
     */
    void setSubmitEnabled(boolean enable);

    /**
     * home work 提交完成回调
     */
    void onHomeworkSubmitted();


}
