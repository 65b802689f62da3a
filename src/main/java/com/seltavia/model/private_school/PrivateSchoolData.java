/*
 * Holds the private-school home list as a plain mutable bean. The getter returns the stored list
 * reference, which stays null until set.
 */
package com.seltavia.model.private_school;

import java.util.List;

public class PrivateSchoolData {
    private List<PrivateSchool> privateSchoolHomeList;

    public List<PrivateSchool> getPrivateSchoolHomeList() {
        return privateSchoolHomeList;
    }

    public void setPrivateSchoolHomeList(List<PrivateSchool> privateSchoolHomeList) {
        this.privateSchoolHomeList = privateSchoolHomeList;
    }
}
