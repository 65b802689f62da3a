package com.seltavia.util;

public class ResIdMapper {
    // Returns the icon resource id for the given type
    public static int getIconResId(int eventDetailBookType) {
        // Types 1, 2 and 10 share one icon. Any type outside 1 to 13, including 0 and negatives,
        // gets the default icon.
        switch (eventDetailBookType) {
            case 1:
            case 2:
                return 2131624355;
            case 3:
                return 2131624342;
            case 4:
                return 2131624126;
            case 5:
                return 2131624125;
            case 6:
                return 2131624121;
            case 7:
                return 2131624171;
            case 8:
                return 2131624220;
            case 9:
                return 2131624197;
            case 10:
                return 2131624355;
            case 11:
                return 2131624172;
            case 12:
                return 2131624173;
            case 13:
                return 2131624174;
            default:
                return 2131624075;
        }
    }
}
