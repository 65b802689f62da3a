/*
 * Serializable holder for one term: its int id, an int state code, and start and end dates kept as
 * strings, exposed through plain getters and setters.
 */
package com.seltavia.model.home.queryallsubject;

import java.io.Serializable;

public class TermsBean implements Serializable {
    /**
     * Dates are stored as received text and nothing here parses or orders them, so comparing terms
     * by date is left to callers.
     */
    private String endDate;
    private String startDate;
    private int state;
    private int termId;

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getState() {
        return state;
    }

    public int getTermId() {
        return termId;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
}
