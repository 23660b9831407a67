/*
 * Generic holder whose data and extra fields share one type T.
 */
package com.quaritor.common.model;

public class BaseDouYinRes<T> {
    T data; //数据Bean
    T extra; //扩展数据Bean

    public T getData() {
        return data;
    }

    public T getExtra() {
        return extra;
    }
}
