/*
 * Maps an integer type code to the mipmap icon shown for it, as a plain lookup with no state.
 */
package com.seltavia.util;

import com.seltavia.R;

public class ResIdMapper {
    // Returns the icon resource id for the given type
    public static int getIconResId(int eventDetailBookType) {
        // Codes 1, 2 and 10 share icon_school_roll, and codes 11 to 13 pick the attendance
        // variants 3, 5 and 9. Any other value, including 0 and negatives, falls back to
        // ic_launcher; for example, getIconResId(14) returns the launcher icon.
        switch (eventDetailBookType) {
            case 1:
            case 2:
                return R.mipmap.icon_school_roll;
            case 3:
                return R.mipmap.icon_preview;
            case 4:
                return R.mipmap.icon_audio;
            case 5:
                return R.mipmap.icon_assignment;
            case 6:
                return R.mipmap.icon_achievement_card;
            case 7:
                return R.mipmap.icon_continuous_attendance;
            case 8:
                return R.mipmap.icon_general_examination;
            case 9:
                return R.mipmap.icon_diploma;
            case 10:
                return R.mipmap.icon_school_roll;
            case 11:
                return R.mipmap.icon_continuous_attendance_3;
            case 12:
                return R.mipmap.icon_continuous_attendance_5;
            case 13:
                return R.mipmap.icon_continuous_attendance_9;
            default:
                return R.mipmap.ic_launcher;
        }
    }
}
