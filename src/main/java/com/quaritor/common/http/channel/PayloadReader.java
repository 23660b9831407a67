/*
 * Looks up a value by integer id in the APK signing block of a file and returns it as bytes or a
 * UTF-8 string. getAll opens the file read-only, asks ApkUtil for the block and its id-value map,
 * and closes the file again. get then picks one id and copies its bytes, and getString decodes
 * them. A missing block, an I/O error or an unknown id all end as null.
 */
package com.quaritor.common.http.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public class PayloadReader {

    private PayloadReader() {
    }

    /**
     * Get string for given id
     */
    public static String getString(final File apkFile, final int id) {
        byte[] value = get(apkFile, id);

        if (value == null) {
            return null;
        }

        try {
            return new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get value for given id
     */
    public static byte[] get(final File apkFile, final int id) {

        Map<Integer, ByteBuffer> allValues = getAll(apkFile);

        if (allValues == null) {
            return null;
        }

        ByteBuffer byteBuffer = allValues.get(id);

        if (byteBuffer == null) {
            return null;
        }

        return getBytes(byteBuffer);
    }

    private static byte[] getBytes(ByteBuffer buf) {
        // Copies only the bytes between position and limit of the backing array, shifted by
        // arrayOffset. For example, offset 4, position 2 and limit 10 copy array indices 6 to 13,
        // which is 8 bytes. The buffer's position is left unchanged, and the buffer must be backed
        // by an accessible array.
        return Arrays.copyOfRange(
            buf.array(), buf.arrayOffset() + buf.position(),
            buf.arrayOffset() + buf.limit());
    }

    /**
     * Get all id-value pairs from the APK signing block, or null if it can't be read
     */
    private static Map<Integer, ByteBuffer> getAll(final File apkFile) {
        Map<Integer, ByteBuffer> allValues = null;
        RandomAccessFile raf = null;
        FileChannel fc = null;

        try {
            raf = new RandomAccessFile(apkFile, "r");
            fc = raf.getChannel();

            Pair<ByteBuffer, Long> value = ApkUtil.findApkSigningBlock(fc);
            // Only the block is used; the second value of the pair is ignored.
            ByteBuffer apkSigningBlock = value.getFirst();
            allValues = ApkUtil.findIdValues(apkSigningBlock);
        } catch (IOException ignore) {
            /* Ignore */
        } catch (SignatureNotFoundException ignore) {
            /* Ignore */
        } finally {
            // The channel and then the file are closed even when the lookup fails. Close errors
            // are swallowed, so they cannot replace the result.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ignore) {
                    /* Ignore */
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignore) {
                    /* Ignore */
                }
            }
        }

        return allValues;
    }
}
