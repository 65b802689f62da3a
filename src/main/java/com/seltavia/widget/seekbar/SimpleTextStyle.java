/*
 * Formats thumb text as progress/max, using raw numbers when max is 100 and DateUtil.formatClock
 * strings otherwise.
 */
package com.seltavia.widget.seekbar;

import com.seltavia.util.DateUtil;

public class SimpleTextStyle implements ThumbTextStyle {
    @Override
    public String getText(long progress, long max) {
        if (max == 100){
            return String.format("%s/%s", progress, max);
        }
        return String.format("%s/%s", DateUtil.formatClock(progress), DateUtil.formatClock(max));
    }
}
