/*
 * Caches create's result on first get, under the instance lock; null results are not cached.
 */
package com.seltavia.net.lazy;

public abstract class LazyValue<T> {

    private T value;

    public final T get() {
        synchronized (this) {
            if (value == null) {
                value = create();
            }
            return value;
        }
    }

    protected abstract T create();
}
