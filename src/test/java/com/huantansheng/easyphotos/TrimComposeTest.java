/*
 * Runs the trim-then-compose path from a fake source video to the preview screen, and checks both
 * the success and the failure outcome. setUp writes a short byte file and registers shadow
 * metadata, a frame and an extractor track for it, so the trimmer and the composer read these
 * instead of real media. The test class also subscribes to HomeRefreshEvent to count how often
 * composing announces a result. The success test sets a range on the trimmer, exports, checks the
 * hand-off to VideoPreviewActivity through the intent and the observer, then lets the preview
 * compose and show its publish controls. The failure test gives the preview a missing file.
 */
package com.huantansheng.easyphotos;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.ui.VideoPreviewActivity;
import com.huantansheng.easyphotos.ui.widget.glvideo.utils.VideoUtil;
import com.huantansheng.easyphotos.ui.widget.observe.ITrimObserverListener;
import com.huantansheng.easyphotos.ui.widget.observe.TrimVideoManager;
import com.huantansheng.easyphotos.ui.widget.zvideo.VideoTrimmerActivity;
import com.quaritor.common.event.HomeRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrimComposeTest {
    /**
     * Raw bytes written as the source file and served as the extractor track's samples, so the
     * trimmed and composed outputs can be compared to them exactly.
     */
    private static final byte[] SAMPLES = "a short video made for the run".getBytes();
    /**
     * HomeRefreshEvent instances received through the default EventBus while this test is
     * registered.
     */
    private final List<Object> events = new ArrayList<>();
    private String source;

    @Subscribe
    public void onEvent(HomeRefreshEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "source.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(SAMPLES);
        }
        source = file.getAbsolutePath();
        // The source is stored as landscape 1280 by 720 with a 90 degree rotation, which the
        // export is expected to report as 720 by 1280; the track format is already portrait.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        // The trim observer is expected to receive this bitrate unchanged.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, "3000000");
        // A 4 by 4 frame at 1000000 microseconds, so a thumbnail can be made from the source.
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(source), MediaFormat.createVideoFormat("video/avc", 720, 1280), SAMPLES);
        // Registered for each test and removed in tearDown, so a leftover subscriber cannot count
        // events from later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void trimmedRangeIsComposedAndPublishButtonsShow() throws Exception {
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        // The trimmer is started from a plain host activity, and its intent is captured and then
        // used to build the trimmer here.
        VideoTrimmerActivity.call(home, Uri.fromFile(new File(source)), source);
        Intent trimIntent = shadowOf(home).getNextStartedActivity();
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, trimIntent).setup().get();

        SeekBar start = trimmer.findViewById(R.id.trim_start_bar);
        SeekBar end = trimmer.findViewById(R.id.trim_end_bar);
        end.setProgress(3000);
        start.setProgress(3500); // past the end: held just before it
        // A start of 3500 ends up as 2999, one below the end bar's 3000.
        assertEquals(2999, start.getProgress());
        start.setProgress(1000);
        // With the start moved back to 1000 and the end at 3000, the label shows a 1.0 to 3.0
        // second range.
        assertEquals("1.0秒 - 3.0秒", ((TextView) trimmer.findViewById(R.id.trim_range_tv)).getText().toString());

        String[] handedOn = new String[2];
        // Captures what the trimmer hands to TrimVideoManager on export, for comparison with the
        // preview intent.
        ITrimObserverListener observer = (path, bitrate) -> {
            handedOn[0] = path;
            handedOn[1] = String.valueOf(bitrate);
        };
        TrimVideoManager.getInstance().registrationObserver(observer);
        trimmer.findViewById(R.id.export_tv).performClick();
        // Export works off the main thread, so the next started activity is polled until it
        // appears.
        Intent previewIntent = await(() -> shadowOf(trimmer).getNextStartedActivity());
        TrimVideoManager.getInstance().unRegistrationObserver(observer);

        assertNotNull(previewIntent);
        assertEquals(VideoPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        // 720 by 1280 follows from the 90 degree rotation of the stored 1280 by 720.
        assertEquals(720, previewIntent.getIntExtra("video_w", 0));
        assertEquals(1280, previewIntent.getIntExtra("video_h", 0));
        String trimmed = previewIntent.getStringExtra("video_path");
        assertEquals(trimmed, handedOn[0]);
        assertEquals("3000000", handedOn[1]);
        assertTrue(new File(trimmed).getName().startsWith("trimmedVideo_"));
        // The trimmed file holds exactly the extractor's samples.
        assertArrayEquals(SAMPLES, Files.readAllBytes(new File(trimmed).toPath()));
        assertTrue(new File(previewIntent.getStringExtra("video_thumb")).isFile());

        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class, previewIntent).setup();
        VideoPreviewActivity preview = controller.get();
        ViewGroup.LayoutParams frame = preview.findViewById(R.id.fl_layout).getLayoutParams();
        // The frame width follows the portrait ratio: with a height of 1280, the width must be
        // 720.
        assertEquals(720 * frame.height / 1280, frame.width); // the portrait video keeps its shape
        await(() -> preview.findViewById(R.id.multi_platform_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.one_key_publish_tv).getVisibility());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(controller.get().getString(R.string.video_saved), ((TextView) preview.findViewById(R.id.result_tv)).getText().toString());
        // Composing announces its result through exactly one HomeRefreshEvent.
        assertEquals(1, events.size());
        // The composed output sits in the trimmed-video directory under a filterVideo_ prefix and
        // again holds the same bytes.
        File[] composed = new File(VideoUtil.getTrimmedVideoDir(controller.get(), "small_video/trimmedVideo"))
                .listFiles((dir, name) -> name.startsWith("filterVideo_") && name.endsWith(".mp4"));
        assertEquals(1, composed.length);
        assertArrayEquals(SAMPLES, Files.readAllBytes(composed[0].toPath()));

        controller.get().onBackPressed();
        // Leaving the preview with back finishes it with RESULT_OK for its caller.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        controller.destroy();
    }

    @Test
    public void failedComposeShowsItsText() throws Exception {
        // The message points at a file that does not exist, so composing must fail even though the
        // intent names a real source.
        TrimVideoManager.getInstance().sendMsg(new File(source).getParent() + "/missing.mp4", 3000000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("video_path", source).putExtra("video_w", 1280).putExtra("video_h", 720);
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup();
        VideoPreviewActivity preview = controller.get();
        String failed = controller.get().getString(R.string.video_save_failed);
        await(() -> failed.equals(((TextView) preview.findViewById(R.id.result_tv)).getText().toString()));
        assertEquals(View.GONE, preview.findViewById(R.id.multi_platform_layout).getVisibility());
        // No HomeRefreshEvent is posted when composing fails.
        assertTrue(events.isEmpty());
        controller.destroy();
    }
}
