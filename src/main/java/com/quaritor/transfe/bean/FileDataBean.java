/*
 * One chunk of a file as a message: a header plus a data part giving the file ID, the chunk's
 * offset and length, and its content as a string.
 */
package com.quaritor.transfe.bean;

import java.io.Serializable;

public class FileDataBean implements Serializable {

    public BodyHeadBean Header;

    public FileBodyData Data;

    public static class FileBodyData implements Serializable{
        /**
         * 文件唯一标识 字符串
         */
        public String FileID;
        /**
         * 文件内容的偏移
         */
        public long FilePos;
        /**
         * 文件内容的长度
         */
        public long FileDataLength;
        /**
         * 文件内容
         */
        public String FileData;
    }
}
