/*
 * Drives the video share screen end to end against a local fake open-platform server. Each test
 * starts the server on its fixed port, marks the Douyin and Kuaishou packages as installed and
 * writes a small cover image. Tests open the screen through the router with a generated video.
 * They authorize platforms either through the entry activity and the login flow, or by storing
 * tokens in XmlDB beforehand. They then press publish and read the per-platform result texts from
 * the publish dialog. Assertions check what the server received (uploaded bytes and published
 * texts) and which tokens remain stored.
 */
package com.huantansheng.easyphotos;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.chenenyu.router.Router;
import com.huantansheng.easyphotos.ui.VideoShareActivity;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.common.wiget.dialog.PublishDialogFragment;
import com.quaritor.iphoto.douyinapi.DouYinEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import openplatform.OpenPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * Fake open platform on OpenPlatformServer.DEFAULT_PORT; its videos map holds the uploaded
     * bytes per video and published holds the texts sent with them, so tests compare both against
     * the local file.
     */
    private OpenPlatformServer server;
    private Application app;
    /**
     * A 64-byte image passed as the thumbnail extra to every share screen the tests open.
     */
    private File cover;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // A new server is started before each test and stopped in tearDown, so every test starts
        // with a fresh one; the refused-fragments test stops it early to reuse its port.
        server = new OpenPlatformServer(OpenPlatformServer.DEFAULT_PORT).start();
        installDouyinAndKuaishou(app);
        cover = file(app, "cover.png", 64);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Registers both package names with the shadow package manager so the app treats both clients
     * as installed; QuickShareTest calls this too.
     */
    static void installDouyinAndKuaishou(Application app) {
        for (String pkg : new String[]{"com.ss.android.ugc.aweme", "com.smile.gifmaker"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    /**
     * Makes a file of exactly size bytes in the cache dir by setting the length first and then
     * writing the name's bytes at offset size / 2. The size must leave room for the name past the
     * middle; for the 64-byte cover, the 9 bytes of "cover.png" land at offsets 32 to 40.
     */
    static File file(Application app, String name, long size) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
            out.seek(size / 2);
            out.write(name.getBytes()); // contents that tell parts in the wrong order apart
        }
        return file;
    }

    private VideoShareActivity openShare(File video) {
        // The share screen is opened by router path with the video, the shared cover and a 720 by
        // 1280 size; setup() takes it through create, start and resume before it is returned.
        Intent intent = Router.build("Cre/VideoShareActivity").getIntent(app);
        intent.putExtra("video_path", video.getAbsolutePath());
        intent.putExtra("video_thumb", cover.getAbsolutePath());
        intent.putExtra("video_w", 720);
        intent.putExtra("video_h", 1280);
        return Robolectric.buildActivity(VideoShareActivity.class, intent).setup().get();
    }

    /** Turns both platforms on: Douyin through its app and DouYinEntryActivity, Kuaishou through its login. */
    private void authorizeBoth(VideoShareActivity share) throws InterruptedException {
        ((CheckBox) share.findViewById(R.id.tiktok_checkbox)).setChecked(true);
        // Checking the Douyin box starts the entry activity rather than a real client; creating
        // that activity from the captured intent delivers the authorization answer back to the
        // share screen.
        Intent answer = shadowOf(share).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(DouYinEntryActivity.class, answer).create();
        ((CheckBox) share.findViewById(R.id.quick_snap_checkbox)).setChecked(true);
        // The login's worker saves the token before it keeps it for publishing; its toast comes last.
        await(() -> "快手授权， 返回成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicks publish, waits on each requested result view in turn until it has text, and joins the
     * texts with a bar in the order given. With no ids it reads Douyin then Kuaishou, so two
     * successes give "ok|ok", where ok is the success string.
     */
    private String publishAndWait(VideoShareActivity share, int... resultIds) throws InterruptedException {
        share.findViewById(R.id.publish_layout).performClick();
        DialogFragment dialog = publishDialog(share);
        int[] ids = resultIds.length > 0 ? resultIds : new int[]{R.id.tiktok_result_tv, R.id.quick_snap_result_tv};
        StringBuilder results = new StringBuilder();
        for (int id : ids) {
            TextView result = dialog.getDialog().findViewById(id);
            assertNotNull(result);
            // Results come from upload work off the main thread, so the text is polled rather than
            // read once.
            await(() -> result.getText().length() > 0);
            results.append(results.length() > 0 ? "|" : "").append(result.getText());
        }
        return results.toString();
    }

    /** The result dialog, looked up right after the click without running the looper. */
    private static DialogFragment publishDialog(VideoShareActivity share) {
        DialogFragment found = null;
        for (androidx.fragment.app.Fragment fragment : share.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PublishDialogFragment) {
                found = (DialogFragment) fragment; // the newest one
            }
        }
        assertNotNull(found);
        // A null dialog here would mean the fragment was added but its dialog was not yet built.
        assertNotNull(found.getDialog());
        return found;
    }

    @Test
    public void smallFileIsPublishedWholeToBothPlatforms() throws Exception {
        File video = file(app, "small.mp4", 4096);
        VideoShareActivity share = openShare(video);
        authorizeBoth(share);
        ((EditText) share.findViewById(R.id.share_description_tv)).setText("a walk by the sea");
        // The check on the published texts below expects this topic click to make the description
        // go out with a leading "#".
        share.findViewById(R.id.topic_tv).performClick();

        String ok = share.getString(com.quaritor.common.R.string.publish_success);
        assertEquals(ok + "|" + ok, publishAndWait(share));
        // One upload per platform, and each must equal the whole local file byte for byte.
        assertEquals(2, server.videos.size());
        for (byte[] uploaded : server.videos.values()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), uploaded);
        }
        assertTrue(server.published.containsValue("#a walk by the sea"));
        // The Douyin authorization is expected to have saved both the token and the open id to
        // XmlDB.
        assertNotNull(XmlDB.getString("douyin_access_token", null));
        assertNotNull(XmlDB.getString("douyin_open_id", null));
    }

    @Test
    public void largeFileIsSentInPartsThatJoinAgainOnBothPlatforms() throws Exception {
        File video = file(app, "large.mp4", 50L * 1024 * 1024 + 12345); // Douyin: 3 parts of 20 MiB; Kuaishou: 6 of 10 MiB
        // Read once up front. 50 MiB + 12345 bytes leaves a last part of 10 MiB + 12345 on Douyin
        // and 12345 bytes on Kuaishou, and every rejoined upload must match this array.
        byte[] expected = Files.readAllBytes(video.toPath());
        VideoShareActivity share = openShare(video);
        authorizeBoth(share);
        ((EditText) share.findViewById(R.id.share_description_tv)).setText("long take");
        String ok = share.getString(com.quaritor.common.R.string.publish_success);
        assertEquals(ok + "|" + ok, publishAndWait(share));
        assertEquals(2, server.videos.size());
        for (byte[] uploaded : server.videos.values()) {
            assertArrayEquals(expected, uploaded);
        }
        // There is no topic click in this test, so the description is expected exactly as typed,
        // without "#".
        assertTrue(server.published.containsValue("long take"));
    }

    @Test
    public void refusedFragmentsShowTheFailure() throws Exception {
        server.stop(); // this Kuaishou starts the upload, then refuses each fragment (no checksum or size)
        MockWebServer kuaishou = new MockWebServer();
        // The first reply starts the upload and points its endpoint back at this same port under
        // /kuaishou, so the fragment requests also reach this server.
        kuaishou.enqueue(new MockResponse().setBody("{\"result\":1,\"upload_token\":\"kut.1\",\"endpoint\":\"127.0.0.1:"
                + OpenPlatformServer.DEFAULT_PORT + "/kuaishou\"}"));
        // One refusal per fragment: a 10 MiB + 1 byte file splits into a 10 MiB fragment and a
        // 1-byte one.
        for (int i = 0; i < 2; i++) {
            kuaishou.enqueue(new MockResponse().setBody("{\"result\":100200104,\"error_msg\":\"unknown upload\"}"));
        }
        kuaishou.start(OpenPlatformServer.DEFAULT_PORT);
        try {
            // The token is stored directly, so Kuaishou is ready without its login flow; only the
            // Kuaishou result view is read.
            XmlDB.saveString("quick_snap_access_token", "kat.1");
            VideoShareActivity share = openShare(file(app, "parts.mp4", 10L * 1024 * 1024 + 1)); // two fragments
            ((EditText) share.findViewById(R.id.share_description_tv)).setText("two parts");
            String failed = share.getString(com.quaritor.common.R.string.publish_failed);
            assertEquals(failed, publishAndWait(share, R.id.quick_snap_result_tv));
        } finally {
            kuaishou.shutdown();
        }
    }

    @Test
    public void refusedTokensShowTheFailureAndAreCleared() throws Exception {
        // Stale values in XmlDB. The opened screen turns Douyin on from them, as the checkbox
        // assertion shows, and the fake server is expected to refuse them.
        XmlDB.saveString("douyin_access_token", "act.stale");
        XmlDB.saveString("douyin_open_id", "oid.stale");
        XmlDB.saveString("quick_snap_access_token", "kat.stale");
        VideoShareActivity share = openShare(file(app, "small.mp4", 4096));
        assertTrue(((CheckBox) share.findViewById(R.id.tiktok_checkbox)).isChecked());
        ((EditText) share.findViewById(R.id.share_description_tv)).setText("again");

        String failed = share.getString(com.quaritor.common.R.string.publish_failed);
        // Both platforms fail, every stored token and open id is removed, and no bytes reach the
        // server.
        assertEquals(failed + "|" + failed, publishAndWait(share));
        assertNull(XmlDB.getString("douyin_access_token", null));
        assertNull(XmlDB.getString("douyin_open_id", null));
        assertNull(XmlDB.getString("quick_snap_access_token", null));
        assertTrue(server.videos.isEmpty());
    }

    @Test
    public void aSecondShareScreenAuthorizesDouyinWhileAnEarlierOneHasItOff() throws Exception {
        File video = file(app, "small.mp4", 4096);
        // The first screen authorizes Douyin and then turns it off again before a second screen is
        // opened on the same video.
        VideoShareActivity first = openShare(video);
        CheckBox firstTiktok = first.findViewById(R.id.tiktok_checkbox);
        firstTiktok.setChecked(true);
        Robolectric.buildActivity(DouYinEntryActivity.class, shadowOf(first).getNextStartedActivity()).create();
        firstTiktok.setChecked(false);

        VideoShareActivity second = openShare(video);
        ((CheckBox) second.findViewById(R.id.tiktok_checkbox)).setChecked(true);
        // The answer reaches the first screen too, which turns Douyin on and registers again.
        Robolectric.buildActivity(DouYinEntryActivity.class, shadowOf(second).getNextStartedActivity()).create();
        // Only the second screen's Douyin result is read, and it must succeed even though the
        // first screen left Douyin off.
        assertEquals(second.getString(com.quaritor.common.R.string.publish_success), publishAndWait(second, R.id.tiktok_result_tv));
    }

    @Test
    public void descriptionKeepsFiftyCharactersAndKuaishouNeedsOne() throws Exception {
        VideoShareActivity share = openShare(file(app, "small.mp4", 4096));
        EditText description = share.findViewById(R.id.share_description_tv);
        // The surrounding spaces are dropped and the 60 digits are cut to 50, leaving five copies
        // of the ten digits.
        description.setText("  " + "0123456789".repeat(6) + "  ");
        assertEquals("0123456789".repeat(5), description.getText().toString());

        description.setText("");
        // With the token cleared, checking Kuaishou runs its login until a new token is saved.
        XmlDB.saveString("quick_snap_access_token", null);
        ((CheckBox) share.findViewById(R.id.quick_snap_checkbox)).setChecked(true);
        await(() -> XmlDB.getString("quick_snap_access_token", null) != null);
        share.findViewById(R.id.publish_layout).performClick();
        // Running the main looper lets any pending fragment transaction commit, so a missing
        // PublishDialogFragment shows that the empty description stopped the publish.
        ShadowLooper.idleMainLooper();
        assertTrue(share.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PublishDialogFragment));
        assertTrue(server.videos.isEmpty());
    }
}
