/*
 * Holds a list of integers in freshData; the getter returns the same list reference the setter
 * stored, or null if none was set.
 */
package com.seltavia.model.subjecttype;

import java.util.List;

public class SubjectTypeData {
    private List<Integer> freshData;

    public List<Integer> getFreshData() {
        return freshData;
    }

    public void setFreshData(List<Integer> freshData) {
        this.freshData = freshData;
    }
}
