/*
 * Wraps a list of AuditionBean items; the getter returns the stored list, or null if none was set.
 */
package com.seltavia.model.home.queryallsubject;

import java.util.List;

public class AuditonListBean {

    private List<AuditionBean> auditionBeanList;

    public List<AuditionBean> getAuditionBeanList() {
        return auditionBeanList;
    }

    public void setAuditionBeanList(List<AuditionBean> auditionBeanList) {
        this.auditionBeanList = auditionBeanList;
    }
}
