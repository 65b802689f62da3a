package com.seltavia.mvp;

import com.seltavia.model.learn.learn_banner.CourseGetBannerBean;
import com.seltavia.model.learn.question.QuestionData;
import com.seltavia.model.xby.classdetail.XBYClassDetailData;
import com.seltavia.model.xby.prize.Prize;
import com.seltavia.base.binding.CourseView;

import java.util.List;

/**
 * XBY课堂View
 */
public interface XbyClassView extends CourseView {

    /**
     * 显示banner字段
     * @param bean
     */
    void showBanner(CourseGetBannerBean bean);

    /**
     * id
     * @return
     */
    String getClassId3();

    /**
     * 显示详情字段
     * @param xbyClassDetailData
     */
    void showXbyDetail(XBYClassDetailData xbyClassDetailData);

    /**
     * 显示奖品数据字段
     */
    void showPrizes(List<Prize> prizeList);

    /**
     * 课堂名称
     */
    String getClassName();

    /**
     * 显示课堂答疑
     */
    void showQuestion(QuestionData questionData);
    /**
     * 加载完成
     */
    void onXbyLoaded();
    /**
     * 类型
     * @return
     */
    String getClassType();
}
