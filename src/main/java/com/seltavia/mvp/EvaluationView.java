package com.seltavia.mvp;

import com.seltavia.model.user.courseevaluation.CourseEvaluationBean;
import com.seltavia.base.binding.CourseView;

/**
 * 课程评价
 */
public interface EvaluationView extends CourseView {

    /**
     * 显示课程评价
     * @param bean
     */
    void showEvaluation(CourseEvaluationBean bean);

    /**
     * 课程评价开始
     */
    void onEvaluateStart();
}
