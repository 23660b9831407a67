/*
 * Computes MD5 digests with MessageDigest and renders them as lowercase hex, for strings and for
 * file contents. encryptMd5 and parseStrToMd5L32 give the same 32-character hex for the same
 * input, and parseStrToMd5L16 takes the middle 16 characters of the latter. Failures come back as
 * null from the string methods and as an empty string from getFileMD5.
 */
package com.quaritor.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {
    /**
     * Synchronized on the class, so calls run one at a time; a null s throws inside the try and
     * yields null.
     */
    public static synchronized String encryptMd5(String s) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(s.getBytes());

            // The digest is a byte array with a fixed length of 16 bytes
            byte[] bytes = md5.digest();
            int i;
            // Data to convert hexadecimal byte array to String (hexadecimal) form.
            StringBuffer sbuf = new StringBuffer();
            for (byte aByte : bytes) {
                i = aByte;
                // Java bytes are signed, so adding 256 maps e.g. -1 to 255, written as ff.
                if (i < 0)
                    i += 256;
                // Pads single hex digits, so byte 10 becomes 0a and the output stays at 32
                // characters.
                if (i < 16)
                    sbuf.append("0");
                sbuf.append(Integer.toHexString(i));
            }
            return sbuf.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMD5(File file) {
        // Directories and missing paths give an empty string without opening anything.
        if (!file.isFile()) {
            return "";
        } else {
            byte[] buffer = new byte[1024];
            MessageDigest md5 = null;
            try {
                md5 = MessageDigest.getInstance("MD5");
                FileInputStream inputStream = new FileInputStream(file);

                int len;
                // Reads in 1024-byte chunks and feeds only the len bytes read each time, so a
                // short last chunk adds no stale buffer bytes.
                while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                    md5.update(buffer, 0, len);
                }
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // An open or read failure prints the trace and returns an empty string, the same
                // result as a non-file.
                return "";
            }
            // Padded to 32 hex characters, since BigInteger's hex drops leading zeros.
            return String.format("%032x", new BigInteger(1, md5.digest()));
        }
    }

    /**
     * 将传入的值进行MD5加密
     */
    public static String parseStrToMd5L16(String txt) {
        String reStr = null;
        try {
            reStr = parseStrToMd5L32(txt);
            if (null != reStr) {
                // Characters 8 to 23 of the 32-character hex, i.e. digest bytes 4 to 11.
                reStr = reStr.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * 将传入的值进行MD5加密
     */
    public static String parseStrToMd5L32(String txt) {
        String reStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(txt.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                // Masking with 0xff gives the unsigned value, the same effect as the += 256 step
                // in encryptMd5.
                int bt = b & 0xff;
                if (bt < 16) {
                    // append(int) adds the digit 0, padding e.g. 0x0a to 0a.
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (Exception e) {
            // A null txt also ends here; the trace is printed and null returned.
            e.printStackTrace();
        }
        return reStr;
    }
}
