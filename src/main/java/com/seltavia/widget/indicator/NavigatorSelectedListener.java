package com.seltavia.widget.indicator;

/**
 * Tap on a navigator tab: the model's own position (e.g. a list position) and the tab index.
 */
public interface NavigatorSelectedListener {

    void setSelected(int position, int index);
}
