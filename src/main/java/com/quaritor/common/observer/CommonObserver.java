/*
 * Abstract BaseObserver subclass whose onError override only calls the parent's onError.
 */
package com.quaritor.common.observer;

import com.quaritor.core.internet.observer.BaseObserver;

public abstract class CommonObserver<T> extends BaseObserver<T> {

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }
}
