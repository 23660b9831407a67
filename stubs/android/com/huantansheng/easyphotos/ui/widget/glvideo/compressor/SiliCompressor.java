// Stand-in for the SiliCompressor video compressor (a codec, not served): writes the output file
// from the input into the destination folder.
package com.huantansheng.easyphotos.ui.widget.glvideo.compressor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SiliCompressor {
    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * Copies the file unchanged and ignores width, height and bitrate, unlike SiliCompressor,
     * which transcodes.
     */
    public String compressVideo(String videoPath, String destinationDir, int width, int height, int bitrate) throws IOException {
        File out = new File(destinationDir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        Files.copy(new File(videoPath).toPath(), out.toPath());
        return out.getAbsolutePath();
    }
}
