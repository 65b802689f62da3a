/*
 * Wraps a string map in a Serializable holder; serializing succeeds only if the wrapped map is
 * itself serializable.
 */
package com.seltavia.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 可序列化的map
 *
 */
public final class SerializableMap implements Serializable {

    private final Map<String, String> map;

    public SerializableMap(Map<String, String> map) {
        this.map = map;
    }

    public final Map<String, String> getMap() {
        return this.map;
    }
}
