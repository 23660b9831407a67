/*
 * Finds a free record name by recursively incrementing the digits after the first eight characters
 * while VideoDB reports a duplicate.
 */
package com.quaritor.common.utils;

import com.quaritor.common.db.VideoDB;

public class RecordFormatUtils {

    public static String formatName(String initName) {
        if (VideoDB.getInstance().videoDao().findRepeatRecord(initName) != null) {
            String prefix = initName.substring(0, 8);
            // Expects digits from index 8 on, e.g. 09 becomes 10.
            int suffix = Integer.parseInt(initName.substring(8)) + 1;
            String newName = prefix + (suffix < 10 ? "0"+suffix : ""+suffix);
            return formatName(newName);
        } else {
            return initName;
        }
    }
}
