/*
 * View contract for a class robot screen. The implementer supplies a class id and a robot title,
 * and receives the robot list, a body list and class details.
 */
package com.seltavia.mvp;

import com.seltavia.model.home.queryallsubject.BodyListBean;
import com.seltavia.model.home.queryallsubject.RobotBean;
import com.seltavia.model.learn.learn_class.ClassDetailData;
import com.seltavia.base.binding.CourseView;

import java.util.List;

/**
 * 班级机器人View
 */
public interface ClassRobotView extends CourseView {

    /**
     * 用来展示Robot
     */
    void showRobots(List<RobotBean> robotBeans);

    /**
     * 显示BodyList
     * @param bodyListBean
     */
    void showBodyList(BodyListBean bodyListBean);

    /**
     * 显示班级详情
     */
    void showRobotClassDetail(ClassDetailData classDetailData);

    /**
     * Class id supplied by the implementing screen.
     */
    String getClassId();

    /**
     * Robot section title supplied by the implementer.
     */
    String getRobotTitle();
}
