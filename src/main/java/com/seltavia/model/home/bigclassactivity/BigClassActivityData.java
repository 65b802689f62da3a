/*
 * Holds the bodyList of entries carried in BigClassActivityBean's data.
 */
package com.seltavia.model.home.bigclassactivity;

import java.util.List;

public class BigClassActivityData {
    public List<BigClassActivityInfoBean> bodyList;
}
