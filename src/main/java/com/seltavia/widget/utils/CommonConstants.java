/*
 * Names the shared-preferences file and one key, declared as interface constants and again, with
 * the same values, on the nested Companion holder.
 */
package com.seltavia.widget.utils;

public interface CommonConstants {

    interface SP {
        String SP_FILE_NAME = "seltavia";

        /**首页子板块每日一听*/
        String HOME_SUBFIELD_EVERYLISTEN="home_subfield_everylisten";

        Companion Companion = new Companion();

        final class Companion {
            public static final String HOME_SUBFIELD_EVERYLISTEN = "home_subfield_everylisten";
            public static final String SP_FILE_NAME = "seltavia";

            private Companion() {
            }
        }
    }
}
