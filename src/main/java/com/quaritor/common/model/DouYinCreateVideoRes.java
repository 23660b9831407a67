/*
 * Pairs a DouYinCreateVideo data object with an empty DouYinExtra extra object.
 */
package com.quaritor.common.model;

public class DouYinCreateVideoRes {
    DouYinCreateVideo data; //数据Bean
    DouYinExtra extra; //扩展数据Bean

    public DouYinCreateVideo getData() {
        return data;
    }

    public DouYinExtra getExtra() {
        return extra;
    }
}
