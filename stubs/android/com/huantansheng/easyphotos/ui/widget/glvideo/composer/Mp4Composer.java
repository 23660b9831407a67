// Stand-in for the GL MP4 composer (a GL video renderer and codec, not served): on a worker thread
// it writes the output file from the input, reporting progress, completion or failure.
package com.huantansheng.easyphotos.ui.widget.glvideo.composer;

import com.huantansheng.easyphotos.ui.widget.glvideo.helper.GlFilter;
import com.huantansheng.easyphotos.ui.widget.glvideo.utils.FillMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies srcPath to destPath in 64 KiB chunks on a new thread and reports progress as the copied
 * fraction of the source length. A cancel deletes the partial file.
 */
public class Mp4Composer {
    private final String srcPath;
    private final String destPath;
    private Listener listener;
    private volatile boolean canceled;

    public Mp4Composer(String srcPath, String destPath, int width, int height, int bitrate) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    /**
     * Ignored here, like filter, mute, the flips and the constructor's size and bitrate, so the
     * output is an exact byte copy.
     */
    public Mp4Composer fillMode(FillMode fillMode) {
        return this;
    }

    public Mp4Composer filter(GlFilter filter) {
        return this;
    }

    public Mp4Composer mute(boolean mute) {
        return this;
    }

    public Mp4Composer flipHorizontal(boolean flip) {
        return this;
    }

    public Mp4Composer flipVertical(boolean flip) {
        return this;
    }

    public Mp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public Mp4Composer start() {
        new Thread(this::compose, "Mp4Composer").start();
        return this;
    }

    public void cancel() {
        canceled = true;
    }

    private void compose() {
        try {
            if (srcPath == null) {
                throw new IOException("no source video");
            }
            File src = new File(srcPath);
            long total = Math.max(1, src.length());
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destPath)) {
                int read;
                while ((read = in.read(buffer)) > 0) {
                    if (canceled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    listener.onProgress(done / (double) total);
                }
            }
            if (canceled) {
                new File(destPath).delete();
                listener.onCanceled();
            } else {
                listener.onCompleted(destPath);
            }
        } catch (IOException e) {
            listener.onFailed(e);
        }
    }

    public interface Listener {
        void onProgress(double progress);

        void onCompleted(String outputPath);

        void onCanceled();

        void onFailed(Exception exception);
    }
}
