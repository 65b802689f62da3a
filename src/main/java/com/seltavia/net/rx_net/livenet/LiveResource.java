/*
 * Immutable result wrapper pairing a ResourceStatus with optional data and an integer code. Its
 * factory methods fix the code per status: 0 for success, -1 for loading, and the caller's value
 * for error.
 */
package com.seltavia.net.rx_net.livenet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * LiveData网络核心功能类，获取当前状态，数据源、返回码
 */
@Keep
public class LiveResource<T> {

    //状态
    @NonNull
    public final ResourceStatus status;

    //结果
    @Nullable
    public final T data;

    //状态码
    public final int code;

    public LiveResource(@NonNull ResourceStatus status, @Nullable T data, int code) {
        this.status = status;
        this.data = data;
        this.code = code;
    }

    public static <T> LiveResource<T> success(@NonNull T data) {
        return new LiveResource<>(ResourceStatus.SUCCESS, data, 0);
    }

    public static <T> LiveResource<T> error(int code, @Nullable T data) {
        return new LiveResource<>(ResourceStatus.ERROR, data, code);
    }

    public static <T> LiveResource<T> loading(@Nullable T data) {
        return new LiveResource<>(ResourceStatus.LOADING, data, -1);
    }

    /**
     * Equality compares status and data but not code, so error(404, null) equals error(500, null);
     * hashCode also skips code, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LiveResource.class != o.getClass()) {
            return false;
        }
        LiveResource<?> resource = (LiveResource<?>) o;

        if (status != resource.status) {
            return false;
        }
        return Objects.equals(data, resource.data);
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The code is left out of the text, so two errors that differ only in code print the same.
        return "Resource{status=" + status + ", data=" + data + '}';
    }
}
