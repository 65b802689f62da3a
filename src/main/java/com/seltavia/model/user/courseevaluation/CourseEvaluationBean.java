/*
 * Nests the subject list one level down, as data.subjectList with SubjectListBean entries, so a
 * reader goes through getData() and then getSubjectList() and checks each step for null.
 */
package com.seltavia.model.user.courseevaluation;

import com.seltavia.net.rx_net.model.BaseModel;

import java.util.List;

/**
 * Response wrapper of the user's course evaluations, grouped by subject.
 */
public class CourseEvaluationBean extends BaseModel {

    private EvaluationData data;

    public EvaluationData getData() {
        return data;
    }

    public static class EvaluationData {

        private List<SubjectListBean> subjectList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }
    }
}
