/*
 * Cancel message: a shared header plus a data part naming the one file to stop by its ID.
 */
package com.quaritor.transfe.bean;

import java.io.Serializable;

public class CancelBodyBean implements Serializable {

    public BodyHeadBean Header;

    public CancelDataBean Data;

    public static class CancelDataBean implements Serializable{
        /**
         * 取消传输时的文件唯一标识 字符串
         */
        public String FileID;
    }
}
