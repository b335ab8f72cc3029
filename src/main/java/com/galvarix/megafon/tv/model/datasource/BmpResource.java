/*
 * Immutable holder that pairs a request status with its data, an API error or a thrown exception.
 * The factory methods fix which fields are set: success carries only data, while error, exception
 * and loading may carry cached data alongside their status. map copies status, error and exception
 * onto new data so a result can be transformed without losing its outcome.
 */
package com.galvarix.megafon.tv.model.datasource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.rest.bmp.BmpApiError;

/**
 * BMP API resource.
 * Provides access to data and status for BMP requests.
 */
public class BmpResource<T> {

    public final Status status;
    public final T data;
    public final BmpApiError error;
    public final Throwable exception;

    /**
     * Fields are final and set only here; the factories below are the intended way to build
     * consistent combinations.
     */
    public BmpResource(@NonNull Status status, @Nullable T data,  @Nullable BmpApiError error, @Nullable Throwable e) {

        this.status = status;
        this.data = data;
        this.error = error;
        this.exception = e;
    }

    @NonNull
    public static <T> BmpResource<T> success(@NonNull T data) {
        return new BmpResource<>(Status.SUCCESS, data, null, null);
    }

    @NonNull
    public static <T> BmpResource<T> error(@Nullable BmpApiError error, @Nullable T cachedData) {
        return new BmpResource<>(Status.ERROR, cachedData, error, null);
    }

    @NonNull
    public static <T> BmpResource<T> exception(@NonNull Throwable e, @Nullable T cachedData) {
        return new BmpResource<>(Status.ERROR, cachedData, null, e);
    }

    @NonNull
    public static <T> BmpResource<T> loading(@Nullable T cachedData) {
        return new BmpResource<>(Status.LOADING, cachedData, null, null);
    }

    @NonNull
    public static <T> BmpResource<T> map(@NonNull BmpResource<?> originalResource, @NonNull T newData) {
        return new BmpResource<>(originalResource.status, newData, originalResource.error, originalResource.exception);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only status and data, for example "{LOADING, null}", leaving out error and
        // exception.
        return String.format("{%s, %s}", String.valueOf(status), String.valueOf(data));
    }

    public enum Status { SUCCESS, ERROR, EXCEPTION, LOADING }
}
