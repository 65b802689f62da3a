/*
 * One cell of a learning calendar: its day number, state, unlock date, whether it belongs to a
 * camp and that camp's total day count, whether it has a gift, and the current-day position. Each
 * setter returns this, so a cell can be built in one chained expression such as new
 * CalendarItemData().setDay(3).setState(1).
 */
package com.seltavia.model.learn.calendar;

public class CalendarItemData {

    private int state;
    private int currentDayPosition;
    private boolean isCamp;

    private int day;
    private int totalCampDay;
    private String unlockDate;

    private boolean hasGift;

    public int getCurrentDayPosition() {
        return currentDayPosition;
    }

    public int getDay() {
        return day;
    }

    public int getState() {
        return state;
    }

    public int getTotalCampDay() {
        return totalCampDay;
    }

    public String getUnlockDate() {
        return unlockDate;
    }

    public boolean isCamp() {
        return isCamp;
    }

    public boolean isHasGift() {
        return hasGift;
    }

    /**
     * The chained setters return CalendarItemData, so in a chain on XBYCalendarItemData the
     * subclass type is lost and setGift has to be called in a separate statement.
     */
    public CalendarItemData setCamp(boolean camp) {
        isCamp = camp;
        return this;
    }

    public CalendarItemData setCurrentDayPosition(int currentDayPosition) {
        this.currentDayPosition = currentDayPosition;
        return this;
    }

    public CalendarItemData setDay(int day) {
        this.day = day;
        return this;
    }

    public CalendarItemData setHasGift(boolean hasGift) {
        this.hasGift = hasGift;
        return this;
    }

    public CalendarItemData setState(int state) {
        this.state = state;
        return this;
    }

    public CalendarItemData setTotalCampDay(int totalCampDay) {
        this.totalCampDay = totalCampDay;
        return this;
    }

    public CalendarItemData setUnlockDate(String unlockDate) {
        this.unlockDate = unlockDate;
        return this;
    }
}
