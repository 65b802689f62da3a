/*
 * Maps keys to int values through a HashMap filled by the nested Builder. A lookup returns the
 * stored value; for a missing key it returns the default set with setDefault, or -1 when no
 * default was set.
 */
package com.seltavia.util;

import java.util.HashMap;
import java.util.Map;

public class LookupTable<T> {
    private Map<T, Integer> values = new HashMap<>();
    private boolean hasDefault;
    private int defaultValue;

    private LookupTable(Map<T, Integer> values, boolean hasDefault, int defaultValue) {
        this.values = values;
        this.hasDefault = hasDefault;
        this.defaultValue = defaultValue;
    }

    public int valueOf(T key) {
        Integer value = values.get(key);
        if (value == null) {
            return hasDefault ? defaultValue : -1;
        }
        return value.intValue();
    }

    /**
     * Returns the same result as valueOf for every key.
     */
    public int pick(T key) {
        return valueOf(key);
    }

    public static class Builder<T> {
        private Map<T, Integer> values = new HashMap<>();
        private boolean hasDefault;
        private int defaultValue;

        public Builder() {
        }

        public Builder<T> put(T key, int value) {
            values.put(key, value);
            return this;
        }

        public LookupTable<T> build() {
            // The table keeps the builder's map itself rather than a copy, so put calls made on
            // the builder after build() are seen by tables it has already built.
            return new LookupTable<T>(values, hasDefault, defaultValue);
        }

        public Builder<T> setDefault(boolean hasDefault, int defaultValue) {
            this.hasDefault = hasDefault;
            this.defaultValue = defaultValue;
            return this;
        }
    }
}
