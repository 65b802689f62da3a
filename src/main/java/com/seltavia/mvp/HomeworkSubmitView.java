package com.seltavia.mvp;

import com.seltavia.model.homework.learn.HomeworkData;
import com.seltavia.base.binding.CourseView;

import java.util.Map;

/**
 * 作业提交View
 */
public interface HomeworkSubmitView extends CourseView {

    /**
     * 显示作业信息
     * @param homeworkDataBean
     */
    void showSubmitHomework(HomeworkData homeworkDataBean);

    /**
     * 作业标题
     * @return
     */
    String getSubmitTitle();

    /**
     * 作业id
     * @return
     */
    String getSubmitId();

    /**
     *  提交参数
     * @return
     */
    Map<String, Object> getSubmitParams();

    /**
     * 提交状态
     * @param loading
     */
    void setSubmitLoading(boolean loading);

    /**
     * 作业状态
     */
    void onSubmitDone();
}
