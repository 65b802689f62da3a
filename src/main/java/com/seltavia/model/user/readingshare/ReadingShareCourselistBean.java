package com.seltavia.model.user.readingshare;

import com.seltavia.net.rx_net.model.BaseModel;

import java.util.List;

/**
 * Response wrapper of the reading-share courses; data holds them grouped by subject.
 */
public class ReadingShareCourselistBean extends BaseModel {

    private CourseListData data;

    public CourseListData getData() {
        return data;
    }

    public static class CourseListData {

        private List<SubjectListBean> subjectList;

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }
    }
}
