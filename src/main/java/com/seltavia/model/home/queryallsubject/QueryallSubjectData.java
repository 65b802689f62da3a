package com.seltavia.model.home.queryallsubject;

import java.util.List;

/**
 * The data of a subject query: the courses of the category.
 */
public class QueryallSubjectData {
    private List<BodyListBean> bodyList;

    public List<BodyListBean> getBodyList() {
        return bodyList;
    }
}
