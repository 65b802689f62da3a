/*
 * Maps the string widget type names used for page modules to numeric ids through one lazily
 * created shared instance. WidgetType and WidgetTypeId each hold the same seven constants twice,
 * once as interface fields and again in a nested Companion class. getModuleId switches on the
 * string constants and returns the matching number from WidgetTypeId.Companion. Callers obtain the
 * instance through WidgetConstants.Companion.getInstance() and then call getModuleId.
 */
package com.seltavia.widget;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetConstants {

    public static final Companion Companion = new Companion(null);

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance from
     * any thread once it is published.
     */
    private static volatile WidgetConstants instance;

    public static final class Companion {

        private Companion() {
        }

        /**
         * Checks the field once without a lock for the common case, then again inside the lock, so
         * that two threads racing past the first check still create only one instance.
         */
        public final WidgetConstants getInstance() {
            if (instance == null) {
                synchronized (this) {
                    if (instance == null) {
                        instance = new WidgetConstants();
                    }
                }
            }
            return instance;
        }

        /**
         * Ignores the marker argument and delegates to the private constructor; the outer class
         * creates its Companion through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public interface WidgetTypeId {

        // qualified, since the simple name would refer to this field itself
        static final Companion Companion = WidgetTypeId.Companion.INSTANCE;
        static final int BANNERLIST = 1001;
        static final int GRIDE = 1002;
        static final int ADGRID = 1003;
        static final int LIVE = 1004;
        static final int VLIST = 1005;
        /**
         * There is no constant for 1006, so the ids are not contiguous: HLIST follows VLIST at
         * 1007.
         */
        static final int HLIST = 1007;
        static final int TAILS = 1008;

        public static final class Companion {
            public static final int BANNERLIST = 1001;
            public static final int GRIDE = 1002;
            public static final int ADGRID = 1003;
            public static final int LIVE = 1004;
            public static final int VLIST = 1005;
            public static final int HLIST = 1007;
            public static final int TAILS = 1008;

            static final Companion INSTANCE = new Companion();

            private Companion() {

            }
        }
    }

    public interface WidgetType {
        // qualified, since the simple name would refer to this field itself
        static final Companion Companion = WidgetType.Companion.INSTANCE;
        static final String BANNERLIST = "BannerList";
        static final String GRIDE = "Gride";
        static final String ADGRID = "AdGrid";
        static final String LIVE = "Live";
        static final String VLIST = "VList";
        static final String HLIST = "HList";
        static final String TAILS = "Tails";

        public static final class Companion {
            public static final String BANNERLIST = "BannerList";
            public static final String GRIDE = "Gride";
            public static final String ADGRID = "AdGrid";
            public static final String LIVE = "Live";
            public static final String VLIST = "VList";
            public static final String HLIST = "HList";
            public static final String TAILS = "Tails";

            static final Companion INSTANCE = new Companion();

            private Companion() {

            }
        }
    }

    /**
     * Matches moduleType exactly and case-sensitively against the WidgetType names, e.g. "HList"
     * gives 1007, while "hlist" or any unknown name falls through every case and returns -1. A
     * null argument is rejected by the Kotlin null check with an exception before the switch is
     * reached.
     */
    public final int getModuleId(String moduleType) {

        Intrinsics.checkNotNullParameter(moduleType, "moduleType");

        // Stays -1 for any name not listed in the cases below.
        int moduleId = -1;

        switch (moduleType) {

            case WidgetType.BANNERLIST: {
                moduleId = WidgetTypeId.Companion.BANNERLIST;
            }
            break;

            case WidgetType.GRIDE: {
                moduleId = WidgetTypeId.Companion.GRIDE;
            }
            break;

            case WidgetType.ADGRID: {
                moduleId = WidgetTypeId.Companion.ADGRID;
            }
            break;

            case WidgetType.LIVE: {
                moduleId = WidgetTypeId.Companion.LIVE;
            }
            break;

            case WidgetType.VLIST: {
                moduleId = WidgetTypeId.Companion.VLIST;
            }
            break;

            case WidgetType.HLIST: {
                moduleId = WidgetTypeId.Companion.HLIST;
            }
            break;

            case WidgetType.TAILS: {
                moduleId = WidgetTypeId.Companion.TAILS;
            }
            break;


        }
        return moduleId;
    }
}
