/*
 * Supplies two stream transformers for network calls. One only moves the work to the IO thread and
 * delivery to the main thread. The other also checks each reply and turns every error into
 * ExceptionHandle.ResponseThrowable.
 */
package com.quaritor.core.internet.utils;

import com.quaritor.core.internet.errorhandle.ExceptionHandle;
import com.quaritor.core.internet.response.BaseResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtils {

    public static <T> ObservableTransformer<T, T> switchMainThread() {
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> apply() {
        return observable -> observable.map(o -> {
            if (o instanceof BaseResponse) {
                BaseResponse base = (BaseResponse) o;
                // A reply with code 3, say, becomes ServerException(3, message) and leaves the
                // normal path; items that are not BaseResponse pass unchanged.
                if (base.code != 0) {
                    throw new ExceptionHandle.ServerException(base.code, base.message);
                }
            }
            return o;
        })
                .onErrorResumeNext(throwable -> {
                    // Maps every upstream error, including the ServerException above, so
                    // subscribers only ever receive a ResponseThrowable.
                    return Observable.error(ExceptionHandle.handleException(throwable));
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }
}
