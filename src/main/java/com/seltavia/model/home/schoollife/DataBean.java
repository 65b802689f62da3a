/*
 * Holds the list of SchoolLifeData items; the list stays null until setBbsItems is called, so
 * callers must check before iterating.
 */
package com.seltavia.model.home.schoollife;

import java.util.List;

public class DataBean {
    private List<SchoolLifeData> bbsItems;

    public List<SchoolLifeData> getBbsItems() {
        return bbsItems;
    }

    public void setBbsItems(List<SchoolLifeData> bbsItems) {
        this.bbsItems = bbsItems;
    }
}
