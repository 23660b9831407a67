/*
 * Trims a picked video. It reads the video's duration, displayed size and bitrate, plays it, shows
 * evenly spaced frames, and offers two millisecond seek bars for start and end. initView calls
 * readVideoInfo first, because the bar maxima come from mDurationMs. On "next", trim cuts the
 * range on a background stream and saves the frame at the start as a cover. It then passes path
 * and bitrate to TrimVideoManager and opens VideoPreviewActivity with the cut path, cover, size
 * and source uri. mDisposables holds the thumbnail and trim work and is disposed in onDestroy.
 */
package com.huantansheng.easyphotos.ui.widget.zvideo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huantansheng.easyphotos.R;
import com.huantansheng.easyphotos.databinding.GlActivityTrimVideoLayoutBinding;
import com.huantansheng.easyphotos.ui.VideoPreviewActivity;
import com.huantansheng.easyphotos.ui.adapter.TrimVideoAdapter;
import com.huantansheng.easyphotos.ui.widget.glvideo.utils.VideoUtil;
import com.huantansheng.easyphotos.ui.widget.glvideo.wiget.VideoThumbSpacingItemDecoration;
import com.huantansheng.easyphotos.ui.widget.observe.TrimVideoManager;
import com.huantansheng.easyphotos.utils.file.FileUtils;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.UiUtils;
import com.quaritor.core.activity.BaseBindingActivity;
import com.quaritor.core.internet.utils.RxUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.IOException;

/**
 * Trim screen: plays the video, shows frames along it, lets a start and an end be chosen and hands
 * the cut file to the preview (TrimVideoManager first, then VideoPreviewActivity).
 */
public class VideoTrimmerActivity extends BaseBindingActivity<GlActivityTrimVideoLayoutBinding> {
    /**
     * Each frame gets a tenth of the screen width in the strip.
     */
    private static final int THUMB_COUNT = 10;
    /**
     * Used when the metadata has no readable bitrate.
     */
    private static final int DEFAULT_BITRATE = 2000000;

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Source content uri, only passed through to the preview.
     */
    private Uri mUri;
    /**
     * File path that playback, metadata, frames and the cut all read.
     */
    private String mPath;
    /**
     * Stays 0 if metadata can't be read, which makes both bars' maximum 0.
     */
    private long mDurationMs;
    /**
     * mVideoW and mVideoH are the size as displayed, after rotation.
     */
    private int mVideoW;
    private int mVideoH;
    private int mBitrate;
    private SeekBar mStartBar;
    private SeekBar mEndBar;
    private TextView mRangeTv;

    /**
     * The extra keys must match those read back in initView.
     */
    public static void call(FragmentActivity from, Uri uri, String path) {
        Intent intent = new Intent(from, VideoTrimmerActivity.class);
        intent.putExtra("video_uri", uri);
        intent.putExtra("video_path", path);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gl_activity_trim_video_layout;
    }

    @Override
    protected void initView() {
        mUri = getIntent().getParcelableExtra("video_uri");
        mPath = getIntent().getStringExtra("video_path");
        // Must come before the bars are set up, since their maxima use mDurationMs.
        readVideoInfo();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView nextTv = toolbar.findViewById(R.id.export_tv);
        nextTv.setText(R.string.gl_next);
        nextTv.setOnClickListener(v -> trim());

        binding.glsurfaceview.setVideoPath(mPath);
        binding.videoPlay.setOnClickListener(v -> {
            binding.videoPlay.setVisibility(View.GONE);
            // mStartBar is assigned further down, but a click can only arrive after initView
            // returns; playback restarts from the chosen start.
            binding.glsurfaceview.seekTo(mStartBar.getProgress());
            binding.glsurfaceview.start();
        });
        binding.glsurfaceview.setOnClickListener(v -> {
            binding.glsurfaceview.pause();
            binding.videoPlay.setVisibility(View.VISIBLE);
        });

        mStartBar = findViewById(R.id.trim_start_bar);
        mEndBar = findViewById(R.id.trim_end_bar);
        mRangeTv = findViewById(R.id.trim_range_tv);
        // The bars count milliseconds as int, which holds durations up to 2^31 ms, about 24.8
        // days.
        mStartBar.setMax((int) mDurationMs);
        mEndBar.setMax((int) mDurationMs);
        // The end starts at full length, so the default range is the whole video.
        mEndBar.setProgress((int) mDurationMs);
        SeekBar.OnSeekBarChangeListener rangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays before the end: a bar moved past the other one is held back.
                if (seekBar == mStartBar && progress >= mEndBar.getProgress()) {
                    // Example: with the end at 5000, dragging the start to 5000 sets it to 4999.
                    // setProgress calls this listener again with 4999, which passes and updates
                    // the range text.
                    seekBar.setProgress(Math.max(0, mEndBar.getProgress() - 1));
                    return;
                }
                if (seekBar == mEndBar && progress <= mStartBar.getProgress()) {
                    // Example: with the start at 3000, dragging the end to 2500 sets it to 3001,
                    // capped at the duration.
                    seekBar.setProgress(Math.min((int) mDurationMs, mStartBar.getProgress() + 1));
                    return;
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing either bar moves the player to the start, so the shown frame matches
                // the cut's beginning.
                binding.glsurfaceview.seekTo(mStartBar.getProgress());
            }
        };
        mStartBar.setOnSeekBarChangeListener(rangeListener);
        mEndBar.setOnSeekBarChangeListener(rangeListener);
        showRange();
        loadThumbs();
    }

    private void showRange() {
        // Milliseconds divided by 1000f give seconds, e.g. 12500 shows as 12.5.
        mRangeTv.setText(getString(R.string.gl_trim_range, mStartBar.getProgress() / 1000f, mEndBar.getProgress() / 1000f));
    }

    /** Duration, displayed size (rotation applied) and bitrate of the source. */
    private void readVideoInfo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mPath);
            mDurationMs = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
            int width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
            int height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
            long rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
            // At 90 or 270 degrees the frame is shown sideways, so a stored 1920x1080 video with
            // rotation 90 is displayed as 1080x1920.
            boolean turned = rotation == 90 || rotation == 270;
            mVideoW = turned ? height : width;
            mVideoH = turned ? width : height;
            mBitrate = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE), DEFAULT_BITRATE);
        } catch (RuntimeException e) {
            ToastUtils.showToast(R.string.gl_trim_failed);
        } finally {
            // A failure of release is ignored so it cannot override the outcome above.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    private static long parse(String value, long fallback) {
        try {
            // Null or non-numeric metadata gives the fallback; trim tolerates surrounding spaces.
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** THUMB_COUNT frames spread over the video, saved and listed under the player. */
    private void loadThumbs() {
        // Example: a 1080 px wide screen gives items of 108 px.
        int itemW = UiUtils.getScreenWidth() / THUMB_COUNT;
        TrimVideoAdapter adapter = new TrimVideoAdapter(this, itemW);
        binding.videoThumbListview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.videoThumbListview.addItemDecoration(new VideoThumbSpacingItemDecoration(0, THUMB_COUNT));
        binding.videoThumbListview.setAdapter(adapter);
        mDisposables.add(Observable.<String>create(emitter -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mPath);
                for (int i = 0; i < THUMB_COUNT; i++) {
                    // Multiplying before dividing keeps precision: for 30000 ms and i = 3,
                    // 30000*1000*3/10 = 9,000,000 µs, i.e. 9 s.
                    long timeUs = mDurationMs * 1000 * i / THUMB_COUNT;
                    String thumb = FileUtils.saveBitmap("small_video", retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC));
                    // saveBitmap returns "" for a missing frame or a failed write; those are
                    // skipped, so fewer than 10 thumbs may appear.
                    if (!thumb.isEmpty()) {
                        emitter.onNext(thumb);
                    }
                }
            } finally {
                // The retriever is freed even when a frame fails; the exception then reaches
                // printStackTrace and onComplete is not sent.
                retriever.release();
            }
            emitter.onComplete();
        }).compose(RxUtils.switchMainThread()).subscribe(adapter::addItemVideoPath, Throwable::printStackTrace));
    }

    /** Cuts the chosen range, then hands the cut file, its bitrate and size on to the preview. */
    private void trim() {
        binding.glsurfaceview.pause();
        // The file name carries the current time, so each trim writes a new file.
        String outPath = VideoUtil.getTrimmedVideoPath(this, "small_video/trimmedVideo", "trimmedVideo_");
        // The range is read on the main thread before the background work starts.
        long startMs = mStartBar.getProgress();
        long endMs = mEndBar.getProgress();
        mDisposables.add(Observable.fromCallable(() -> {
            if (!VideoUtil.trimVideo(mPath, outPath, startMs, endMs)) {
                // Turning false into an exception sends a failed cut to the toast consumer instead
                // of the preview.
                throw new IOException("cannot cut " + mPath);
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mPath);
                // The cover is the sync frame nearest the chosen start, taken from the source
                // rather than the cut file.
                Bitmap frame = retriever.getFrameAtTime(startMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                return FileUtils.saveBitmap("small_video", frame);
            } finally {
                retriever.release();
            }
        }).compose(RxUtils.switchMainThread()).subscribe(thumb -> {
            // The manager gets the path and bitrate before the preview screen is opened.
            TrimVideoManager.getInstance().sendMsg(outPath, mBitrate);
            VideoPreviewActivity.startActivity(this, outPath, thumb, mVideoW, mVideoH, mUri);
        }, e -> ToastUtils.showToast(R.string.gl_trim_failed)));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground.
        binding.glsurfaceview.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first stops pending work, so no callback opens the preview after destroy.
        mDisposables.dispose();
        binding.glsurfaceview.stopPlayback();
    }
}
