/*
 * DisposableObserver whose three callbacks do nothing, so a subclass overrides only the events it
 * handles; events it does not override, errors included, are ignored.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor.common;

import io.reactivex.observers.DisposableObserver;

public class SimpleDisposableObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(T t) {

    }
}
