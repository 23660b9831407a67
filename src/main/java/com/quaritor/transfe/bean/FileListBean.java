/*
 * File list message: a header plus a data part holding a count and one entry per file with name,
 * MD5, size and ID.
 */
package com.quaritor.transfe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileListBean implements Serializable {

    public BodyHeadBean Header;

    public FileListData Data;

    /**
     * FileInfoList starts empty so entries can be added without a null check; FileCount is set
     * separately and not derived from the list.
     */
    public static class FileListData implements Serializable{
        /**
         * 文件列表数量
         */
        public int FileCount;
        /**
         * 文件列表
         */
        public List<FileInfo> FileInfoList = new ArrayList<>();
    }

    public static class FileInfo implements Serializable{
        /**
         * 文件名称 字符串
         */
        public String FileName;
        /**
         * 文件的MD5
         */
        public String FileMD5;
        /**
         * 文件大小
         */
        public long FileSize;
        /**
         * 文件唯一标识 字符串
         */
        public String FileID;
    }
}
