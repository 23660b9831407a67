/*
 * Tests the native side of several Flutter method channels through the engine of a
 * FlutterDetailActivity. DartSide sends each call as Dart would and collects the replies in a
 * list. setUp registers DartSide's "toFuntion" program, then builds the activity and keeps it and
 * its engine for the tests. Each test sends on a channel such as "ls_pay_sdk", "ls_share" or
 * "flutter_plugin_base" and checks the reply, the started intents or the row written to a one-row
 * media provider. The last test calls LemonHelper directly and uses no channel.
 */
package com.quaritor.plugin;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.lemon.LemonHelper;
import com.quaritor.plugin.ls_share.utils.ShareDoneReceiver;
import com.quaritor.repair.DartSide;
import com.quaritor.repair.FlutterDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class PluginChannelsTest {
    private Activity activity;
    private FlutterEngine engine;

    @Before
    public void setUp() {
        // The returned DartSide is not kept, because these tests read replies from send and call
        // rather than calls made to Dart.
        DartSide.install("iphoto");
        FlutterDetailActivity page = Robolectric.buildActivity(FlutterDetailActivity.class).setup().get();
        activity = page;
        engine = page.getFlutterEngine();
    }

    @Test
    public void wxPayWithoutWeChatAnswersFailure() {
        String order = "{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";
        // call demands exactly one reply before it returns, so the failure must be answered
        // synchronously as the JSON string with code -1.
        assertEquals("{\"code\":\"-1\"}", DartSide.call(engine, "ls_pay_sdk", "wxPay", DartSide.args("appId", "wx1", "payInfo", order)));
    }

    @Test
    public void aliPayAnswersUnpaid() throws Exception {
        List<Object> answers = DartSide.send(engine, "ls_pay_sdk", "aliPay", DartSide.args("payInfo", "order=1&sign=x"));
        // aliPay replies later, so the list from send is polled until it has an entry; the entry
        // is a JSON string whose resultStatus is read.
        await(() -> !answers.isEmpty());
        assertEquals("6001", new JSONObject((String) answers.get(0)).getString("resultStatus"));
    }

    @Test
    public void sharePickReachesThePendingResultOnce() throws Exception {
        List<Object> answers = DartSide.send(engine, "ls_share", "share", DartSide.args("title", "Share", "text", "hello"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // share starts a chooser and holds back its reply, so nothing has arrived until a pick is
        // broadcast.
        assertTrue(answers.isEmpty());
        // FLAG_NO_CREATE only looks up a PendingIntent that the share call already made for
        // ShareDoneReceiver with request code 0; if none exists it returns null and the send below
        // fails. FLAG_MUTABLE lets the fill-in intent's extra be merged.
        PendingIntent picked = PendingIntent.getBroadcast(activity, 0, new Intent(activity, ShareDoneReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        Intent pick = new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName(activity.getPackageName(), "Any"));
        // The same pick is sent twice with one idle after both, so a single entry shows the held
        // reply is answered once.
        picked.send(activity, 0, pick);
        picked.send(activity, 0, pick);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());

        // A picked app this device cannot look up is answered too.
        List<Object> again = DartSide.send(engine, "ls_share", "share", DartSide.args("title", "Share", "text", "hello"));
        // The PendingIntent looked up for the first share is sent again, this time for the second
        // share's pick.
        picked.send(activity, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.tencent.mm", "Any")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, again.size());
    }

    @Test
    public void videoLandsInMediaStore() throws Exception {
        // Registers FakeMediaProvider under the media authority, so the insert and updates from
        // the save are recorded in its one row.
        FakeMediaProvider media = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        File video = new File(activity.getCacheDir(), "made.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Eight bytes are written, and the last assertion expects exactly these eight in the
            // stream opened for the inserted row.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The insert returns id 1 on whichever video table the code uses, so the same capture
        // stream is registered for row 1 of both the external and internal tables.
        for (Uri table : new Uri[] {MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.INTERNAL_CONTENT_URI}) {
            shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(table, 1), stored);
        }
        assertEquals(true, DartSide.call(engine, "flutter_plugin_base", "saveVideoToMedia", DartSide.args("filePath", video.getPath(), "folder", "iphoto")));
        // RELATIVE_PATH is expected to be DCIM followed by the folder argument. IS_PENDING must
        // read 0 once the insert and any updates are merged into the row.
        assertEquals("DCIM/iphoto", media.row.getAsString(MediaStore.Video.Media.RELATIVE_PATH));
        assertEquals(0, (int) media.row.getAsInteger(MediaStore.Video.Media.IS_PENDING));
        assertTrue(media.row.getAsString(MediaStore.Video.Media.DISPLAY_NAME).endsWith(".mp4"));
        assertEquals(8, stored.size());
    }

    @Test
    public void startAppNamesQqOrWeChat() {
        // appType 0 and 1 each start an activity in a different fixed package.
        // getNextStartedActivity hands these out in order, one per read.
        DartSide.call(engine, "flutter_plugin_base", "startApp", DartSide.args("appType", 0));
        assertEquals("com.tencent.mobileqq", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        DartSide.call(engine, "flutter_plugin_base", "startApp", DartSide.args("appType", 1));
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void lemonHelperRoundTripsAMap() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        // The map includes a null value, and the assertions expect it back as an empty string.
        params.put("b", null);
        // Only the entry under "rOSwHu" of the returned map is used, and the test wraps it in a
        // JSON object under "RQXGIr" before passing it to dr.
        String wrapped = LemonHelper.ep(params).get("rOSwHu");
        JSONObject back = new JSONObject(LemonHelper.dr(new JSONObject().put("RQXGIr", wrapped).toString()));
        assertEquals("1", back.getString("a"));
        assertEquals("", back.getString("b"));
        // Input that is not such a JSON object is expected back unchanged.
        assertEquals("plain", LemonHelper.dr("plain"));
    }

    /**
     * The device's media provider: one row, kept as inserted and updated.
     */
    public static class FakeMediaProvider extends ContentProvider {
        /**
         * Package-private so the test can read what was stored. It is null until the first insert,
         * and an update before any insert would throw a NullPointerException.
         */
        ContentValues row;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Copies the values so later changes to the caller's ContentValues don't alter the
            // record. Every insert replaces the row and answers id 1 on the given table.
            row = new ContentValues(values);
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Merges into the single row whatever the uri or selection, and always reports one row
            // changed.
            row.putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            row = null;
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Queries get no cursor.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
