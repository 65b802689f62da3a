/*
 * Pairs a tab label with the Tab entries listed under it. It is Serializable like Tab, so a whole
 * group can be passed as one value.
 */
package com.seltavia.model.robot;

import java.io.Serializable;
import java.util.List;

public final class TabList implements Serializable {

    private List<Tab> questionList;
    private String tab;

    public final List<Tab> getQuestionList() {
        return questionList;
    }

    public final String getTab() {
        return tab;
    }

    public final void setQuestionList(List<Tab> questionList) {
        this.questionList = questionList;
    }

    public final void setTab(String tab) {
        this.tab = tab;
    }
}
