/*
 * Reads the first four bytes as a little-endian int, with bytes[0] as the lowest byte.
 */
package com.quaritor.transfe.utils;

public class BytesToIntUtils {

    public static int bytesToInt(byte[] bytes) {
        int int1 = bytes[0] & 0xff;
        int int2 = (bytes[1] & 0xff) << 8;
        int int3 = (bytes[2] & 0xff) << 16;
        int int4 = (bytes[3] & 0xff) << 24;
        return int1 | int2 | int3 | int4;
    }

}
