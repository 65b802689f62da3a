/*
 * Holds the prize list, stored and returned by reference; it stays null until set.
 */
package com.seltavia.model.xby.prize;

import java.util.List;

public class PrizeData {
    private List<Prize> excitationList;

    public List<Prize> getExcitationList() {
        return excitationList;
    }

    public void setExcitationList(List<Prize> excitationList) {
        this.excitationList = excitationList;
    }
}
