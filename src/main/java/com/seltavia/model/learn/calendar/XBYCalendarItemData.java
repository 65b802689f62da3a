/*
 * Adds a Prize gift to a calendar cell; nothing keeps it in step with the inherited hasGift flag.
 */
package com.seltavia.model.learn.calendar;

import com.seltavia.model.xby.prize.Prize;

public class XBYCalendarItemData extends CalendarItemData {

    private Prize gift;

    public Prize getGift() {
        return gift;
    }

    public void setGift(Prize gift) {
        this.gift = gift;
    }
}
