package com.velnonex.coderhelper;

/**
 * Storage keys of the developer tool.
 */
public final class SpKeys {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The environment chosen in the developer tool, kept across starts.
         */
        public final String getCachedValueKey() {
            return "coder_helper_cached_value";
        }
    }
}
