package com.quaritor.core.internet.observer;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * An Observer that is also a Disposable: each item goes to onSuccess, an error to onFailure.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> implements Callback<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    /**
     * A stream that completes without an item calls neither onSuccess nor onFailure.
     */
    @Override
    public void onComplete() {
    }
}
