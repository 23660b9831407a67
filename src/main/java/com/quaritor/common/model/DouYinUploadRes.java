/*
 * Pairs a DouYinUpload data object with an empty DouYinExtra extra object.
 */
package com.quaritor.common.model;

public class DouYinUploadRes {
    DouYinUpload data; //数据Bean
    DouYinExtra extra; //扩展数据Bean

    public DouYinUpload getData() {
        return data;
    }

    public DouYinExtra getExtra() {
        return extra;
    }
}
