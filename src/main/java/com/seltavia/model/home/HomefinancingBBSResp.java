/*
 * Holds two separate lists, modules and module contents, both kept by reference. Each content
 * entry carries a moduleId, but no link between the two lists is built here.
 */
package com.seltavia.model.home;

import java.util.List;

public class HomefinancingBBSResp {
    List<HomeModuleContentListResp> moduleContentList;
    List<HomeModuleListResp> moduleList;

    public List<HomeModuleContentListResp> getModuleContentList() {
        return moduleContentList;
    }

    public List<HomeModuleListResp> getModuleList() {
        return moduleList;
    }

    public void setModuleContentList(List<HomeModuleContentListResp> moduleContentList) {
        this.moduleContentList = moduleContentList;
    }

    public void setModuleList(List<HomeModuleListResp> moduleList) {
        this.moduleList = moduleList;
    }


}
