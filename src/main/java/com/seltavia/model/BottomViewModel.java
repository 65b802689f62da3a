/*
 * Holds one text value, readable directly or through getBottomViewDataText.
 */
package com.seltavia.model;

public class BottomViewModel {

    public String text;

    public BottomViewModel(String text) {
        this.text = text;
    }

    public String getBottomViewDataText() {
        return text;
    }
}
