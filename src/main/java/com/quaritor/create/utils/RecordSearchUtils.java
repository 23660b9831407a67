/*
 * Makes a record name unique. It looks the name up in the video database and keeps appending the
 * copy suffix until no stored entry matches, so when both "a" and "a副本" exist, "a" becomes
 * "a副本副本".
 */
package com.quaritor.create.utils;

import com.quaritor.common.db.VideoDB;
import com.quaritor.common.db.VideoEntity;

public class RecordSearchUtils {

    /**
     * 防止出现同名recordName
     */
    public static String sameNameSearch(String name) {
        while (true) {
            VideoEntity entity = VideoDB.getInstance().videoDao().findRepeatRecord(name);
            if (entity != null) {
                //同名，追加副本后缀
                name = name + "副本";
            } else {
                //不同名，返回相应的名字
                return name;
            }
        }
    }
}
