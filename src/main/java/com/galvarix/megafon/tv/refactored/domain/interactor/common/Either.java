/*
 * Holds either a result or a Throwable; each factory method sets one field and leaves the other
 * null.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor.common;

public class Either<T> {
    public T result;
    public Throwable throwable;

    public static <T> Either<T> success(T result) {
        Either<T> either = new Either<>();
        either.result = result;
        return either;
    }

    public static <T> Either<T> error(Throwable throwable) {
        Either<T> either = new Either<>();
        either.throwable = throwable;
        return either;
    }

    /**
     * Success depends only on throwable being null, so success(null) still reports success.
     */
    public boolean isSuccess() {
        return throwable == null;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public T getResult() {
        return result;
    }
}
