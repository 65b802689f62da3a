/*
 * Holds the list of Clock entries; getClockList returns null until a list is set.
 */
package com.seltavia.model.cs.clock;

import java.util.List;

public class ClockData {

    private List<Clock> clockList;

    public List<Clock> getClockList() {
        return clockList;
    }

    public void setClockList(List<Clock> clockList) {
        this.clockList = clockList;
    }
}
