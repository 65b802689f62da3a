/*
 * Groups the robot payload into two lists. One holds classified questions, each a TabList of Tab
 * entries under a tab label. The other is a flat list of quick questions given directly as Tab
 * entries.
 */
package com.seltavia.model.robot;

import java.util.List;

public final class RobotData {

    /**
     * Each entry pairs a tab label with its own list of questions.
     */
    private List<TabList> classifyQuestionList;
    private List<Tab> quickQuestionList;

    public final List<TabList> getClassifyQuestionList() {
        return classifyQuestionList;
    }

    public final List<Tab> getQuickQuestionList() {
        return quickQuestionList;
    }

    public final void setClassifyQuestionList(List<TabList> classifyQuestionList) {
        this.classifyQuestionList = classifyQuestionList;
    }

    public final void setQuickQuestionList(List<Tab> quickQuestionList) {
        this.quickQuestionList = quickQuestionList;
    }
}
