package com.huantansheng.easyphotos.utils.file;

import android.graphics.Bitmap;

import com.quaritor.core.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the publish flow: sizes, the folder of upload parts, the split into parts and saved
 * frames.
 */
public class FileUtils {
    private static final String SPLIT_DIR = "ls_split";

    /** Size of the file in bytes. */
    public static int getVideoSize(File file) {
        // The long length is narrowed to int, so this holds only for files below 2 GiB.
        return (int) file.length();
    }

    /** True when size (bytes) stays below limitMb megabytes: such a file is sent whole. */
    public static boolean isSmallerThanMb(int size, int limitMb) {
        // Done in long so the limit can't overflow int, e.g. 5 MB gives 5,242,880 bytes.
        return size < limitMb * 1024L * 1024L;
    }

    /** The folder the parts of one platform's split upload are written to. */
    public static String getLSFilesDirPath(String platform) {
        // cache/ls_split/<platform>: each platform has its own folder, so their parts never mix.
        return new File(new File(BaseApplication.getAppContext().getCacheDir(), SPLIT_DIR), platform).getAbsolutePath();
    }

    /** Deletes the files in the folder at path. */
    public static void delFiles(String path) {
        // Only the entries directly inside the folder. A missing folder gives null, and nothing
        // happens.
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Splits file into parts of partSize bytes in getLSFilesDirPath(platform), named
     * name_0.ext, name_1.ext, ... Returns the number of parts.
     */
    public static long getSplitFile(File file, long partSize, String platform) throws IOException {
        File dir = new File(getLSFilesDirPath(platform));
        dir.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A dot at index 0 doesn't count, so ".mp4" keeps the whole name as its base. "clip.mp4"
        // becomes "clip" and ".mp4".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        long count = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            long remaining = file.length();
            // E.g. a 25 MB file with 10 MB parts gives 10, 10 and 5 MB, so 3. An empty file gives
            // 0 parts and writes nothing.
            while (remaining > 0) {
                try (OutputStream out = new FileOutputStream(new File(dir, base + "_" + count + extension))) {
                    long left = Math.min(partSize, remaining);
                    while (left > 0) {
                        // Reads never go past left, so no part exceeds partSize.
                        int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                        if (read < 0) {
                            // The file shrank while it was being read.
                            throw new IOException("file shorter than its length");
                        }
                        out.write(buffer, 0, read);
                        left -= read;
                        remaining -= read;
                    }
                }
                count++;
            }
        }
        return count;
    }

    /** Writes bitmap as a png in the folder dirName of the app's cache; returns its path or "". */
    public static String saveBitmap(String dirName, Bitmap bitmap) {
        // null, e.g. when no frame could be taken, gives "". Callers test for the empty path.
        if (bitmap == null) {
            return "";
        }
        File dir = new File(BaseApplication.getAppContext().getCacheDir(), dirName);
        dir.mkdirs();
        // The nanosecond name keeps frames saved in quick succession apart.
        File file = new File(dir, "frame_" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }
}
