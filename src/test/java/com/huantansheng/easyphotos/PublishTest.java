package com.huantansheng.easyphotos;

import static com.huantansheng.easyphotos.TrimComposeTest.waitFor;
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
import com.huantansheng.easyphotos.ui.widget.zvideo.BaseUtils;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import openplatform.OpenPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private OpenPlatformServer server;
    private Application app;
    private File cover;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        BaseUtils.init(app); // done by the trim screen, which comes first in the app
        server = new OpenPlatformServer(OpenPlatformServer.DEFAULT_PORT).start();
        for (String name : new String[]{"douyin_access_token", "douyin_open_id", "quick_snap_access_token", "quick_snap_open_id"}) {
            XmlDB.saveString(name, null);
        }
        for (String pkg : new String[]{"com.ss.android.ugc.aweme", "com.smile.gifmaker"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        cover = file("cover.png", 64);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private File file(String name, long size) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
            out.seek(size / 2);
            out.write(name.getBytes()); // contents that tell parts in the wrong order apart
        }
        return file;
    }

    private VideoShareActivity openShare(File video) {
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
        Intent answer = shadowOf(share).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(DouYinEntryActivity.class, answer).create();
        ((CheckBox) share.findViewById(R.id.quick_snap_checkbox)).setChecked(true);
        assertTrue(waitFor(() -> XmlDB.getString("quick_snap_access_token", null) != null));
    }

    private String publishAndWait(VideoShareActivity share) throws InterruptedException {
        share.findViewById(R.id.publish_layout).performClick();
        DialogFragment dialog = publishDialog(share);
        TextView tiktok = dialog.getDialog().findViewById(R.id.tiktok_result_tv);
        TextView quickSnap = dialog.getDialog().findViewById(R.id.quick_snap_result_tv);
        assertTrue(waitFor(() -> tiktok.getText().length() > 0 && quickSnap.getText().length() > 0));
        return tiktok.getText() + "|" + quickSnap.getText();
    }

    private static DialogFragment publishDialog(VideoShareActivity share) {
        ShadowLooper.idleMainLooper();
        for (androidx.fragment.app.Fragment fragment : share.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PublishDialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no publish dialog");
    }

    @Test
    public void smallFileIsPublishedWholeToBothPlatforms() throws Exception {
        File video = file("small.mp4", 4096);
        VideoShareActivity share = openShare(video);
        authorizeBoth(share);
        ((EditText) share.findViewById(R.id.share_description_tv)).setText("a walk by the sea");
        share.findViewById(R.id.topic_tv).performClick();

        String ok = share.getString(com.quaritor.common.R.string.publish_success);
        assertEquals(ok + "|" + ok, publishAndWait(share));
        assertEquals(2, server.videos.size());
        for (byte[] uploaded : server.videos.values()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), uploaded);
        }
        assertTrue(server.published.containsValue("#a walk by the sea"));
        assertNotNull(XmlDB.getString("douyin_access_token", null));
        assertNotNull(XmlDB.getString("douyin_open_id", null));
    }

    @Test
    public void largeFileIsSentInPartsThatJoinAgain() throws Exception {
        File video = file("large.mp4", 50L * 1024 * 1024 + 12345); // Douyin: 3 parts of 20 MiB; Kuaishou: 6 of 10 MiB
        VideoShareActivity share = openShare(video);
        authorizeBoth(share);
        ((CheckBox) share.findViewById(R.id.quick_snap_checkbox)).setChecked(false);
        ((EditText) share.findViewById(R.id.share_description_tv)).setText("long take");
        String ok = share.getString(com.quaritor.common.R.string.publish_success);
        share.findViewById(R.id.publish_layout).performClick();
        DialogFragment dialog = publishDialog(share);
        TextView tiktok = dialog.getDialog().findViewById(R.id.tiktok_result_tv);
        assertTrue(waitFor(() -> tiktok.getText().length() > 0));
        assertEquals(ok, tiktok.getText().toString());
        byte[] expected = Files.readAllBytes(video.toPath());
        assertEquals(1, server.videos.size());
        assertArrayEquals(expected, server.videos.values().iterator().next());
    }
}
