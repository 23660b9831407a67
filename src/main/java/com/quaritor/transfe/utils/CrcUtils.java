/*
 * Returns the standard CRC-32 of a whole byte array as a long from 0 to 2^32-1.
 */
package com.quaritor.transfe.utils;

import java.util.zip.CRC32;

public class CrcUtils {

    public static long getCrc(byte[] bytes) {
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);
        return crc32.getValue();
    }
}
