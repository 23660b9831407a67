package com.huantansheng.easyphotos.ui.widget.glvideo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Where trimmed and composed videos go, and the cut of a time range out of a video.
 */
public class VideoUtil {

    /**
     * The folder dirName under the app's external files (internal files when there is no external
     * storage), created when missing.
     */
    public static String getTrimmedVideoDir(Context context, String dirName) {
        // null when external storage isn't available, hence the fallback to internal files.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            // The result of mkdirs isn't checked. A folder that can't be made only shows up when
            // the file is written.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * A new mp4 path in dirName whose name is the prefix followed by the current time.
     */
    public static String getTrimmedVideoPath(Context context, String dirName, String fileNamePrefix) {
        // Only the millisecond keeps names apart, e.g. prefix + millis + ".mp4". Two calls in the
        // same millisecond give the same path.
        return getTrimmedVideoDir(context, dirName) + File.separator + fileNamePrefix + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Copies the samples of every track between startMs and endMs from srcPath into a new mp4 at
     * destPath, without re-encoding. Returns false when the source can't be read or written.
     */
    @SuppressLint("WrongConstant")
    public static boolean trimVideo(String srcPath, String destPath, long startMs, long endMs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(srcPath);
            muxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] trackIndexes = new int[trackCount];
            // 1 MiB to start, raised to the largest KEY_MAX_INPUT_SIZE of any track so no sample
            // overflows the buffer.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // All tracks are selected, so samples arrive interleaved and getSampleTrackIndex
                // routes each one.
                extractor.selectTrack(i);
                // MediaMuxer only takes new tracks before start.
                trackIndexes[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // Milliseconds to microseconds, e.g. 1500 ms gives 1,500,000 µs.
            long startUs = startMs * 1000;
            long endUs = endMs * 1000;
            // The cut opens on the key frame at or before the start so it can be decoded. Samples
            // before startUs are clamped to time 0 below.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                // A negative size means the source has no more samples.
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long sampleTimeUs = extractor.getSampleTime();
                // Stops at the first sample of any track past the end.
                if (sampleTimeUs > endUs) {
                    break;
                }
                info.offset = 0;
                // Shifts the output to begin at 0, e.g. a sample at 2,300,000 µs with the start at
                // 2,000,000 µs becomes 300,000 µs.
                info.presentationTimeUs = Math.max(0, sampleTimeUs - startUs);
                info.flags = extractor.getSampleFlags();
                muxer.writeSampleData(trackIndexes[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // release can throw after a failed start; that's ignored, as the muxer is
                    // dropped anyway.
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // already released after a failed start
                }
            }
        }
    }
}
