/*
 * Package-private audio composer contract: setup, stepwise pipeline advancing, completion check,
 * written presentation time, and release.
 */
package com.huantansheng.easyphotos.ui.widget.glvideo.composer;

interface IAudioComposer {

    void setup();

    boolean stepPipeline();

    boolean isFinished();

    long getWrittenPresentationTimeUs();

    void release();
}
