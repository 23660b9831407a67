package com.quaritor.transfe.utils;

public class IntToByteUtils {

    /**
     * Writes an int as four little-endian bytes, lowest byte first; the inverse of
     * BytesToIntUtils.bytesToInt. Example: 256 gives {0,1,0,0}.
     */
    public static byte[] toLH(int n) {
        // Negative input works the same way: -1 gives {-1,-1,-1,-1}, as the mask drops sign bits.
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (n & 0xff);
        bytes[1] = (byte) (n >> 8 & 0xff);
        bytes[2] = (byte) (n >> 16 & 0xff);
        bytes[3] = (byte) (n >> 24 & 0xff);
        return bytes;
    }
}
