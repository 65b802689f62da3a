package com.seltavia.widget.maintab;

/**
 * One tab of the bottom bar: its id (the page it selects) and its icon, a drawable that shows the
 * selected state.
 */
public class TabItem {
    public int id;
    public int drawable;
}
