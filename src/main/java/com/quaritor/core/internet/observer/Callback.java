package com.quaritor.core.internet.observer;

/**
 * onSuccess and onFailure are separate outcomes of one request.
 */
public interface Callback<T> {

    /**
     * 请求成功时调用
     * @param data Response handled to entity model
     */
    void onSuccess(T data);

    /**
     * 请求失败时调用
     * @param error {@link Throwable}
     */
    void onFailure(Throwable error);
}
