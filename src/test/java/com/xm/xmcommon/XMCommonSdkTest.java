/*
 * Tests the common SDK's start-up: the initialisation flag, host links and source ids fetched from
 * a local server, the app-wide parameter map, preInit's argument checks and share-install data.
 * resetToANewProcess clears static state by reflection and marks the process as cached, so each
 * test begins as a cold process in the background. Several helpers are public and static so other
 * tests can use them. agreeAndGoHome takes the boot screen's consent dialog through to the home
 * screen, fetched counts the fetches the server saw, and waitFor polls a condition for up to 30
 * seconds.
 */
package com.xm.xmcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.fragment.app.DialogFragment;

import org.robolectric.RuntimeEnvironment;

import com.quaritor.common.config.AppConfig;
import com.quaritor.common.http.CommonParam;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.core.TestThreads;
import com.quaritor.create.activity.HomeMainActivity;
import com.quaritor.iphoto.activity.BootActivity;
import com.xm.standin.XmStandInServer;
import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.manager.AppSrcqidManager;
import com.xm.xmcommon.business.shareIntall.XMShareInstallUtil;
import com.xm.xmlog.constant.LogApiConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class XMCommonSdkTest {

    /**
     * The base URL the SDK is expected to use: the server's fixed port on loopback.
     */
    private static final String HOST = "http://127.0.0.1:" + XmStandInServer.PORT + "/";

    private final Application app = RuntimeEnvironment.getApplication();
    private XmStandInServer server;

    @Before
    public void freshProcess() throws Exception {
        resetToANewProcess();
    }

    /** Statics outlive a test; a new process starts with the SDK not initialised and no screen shown. */
    public static void resetToANewProcess() throws Exception {
        // sdkInit is a private static, so reflection sets it back; without this, initConfig in one
        // test would leave isSdkInit true for the next.
        Field sdkInit = XMGlobal.class.getDeclaredField("sdkInit");
        sdkInit.setAccessible(true);
        sdkInit.setBoolean(null, false);
        // started is a static set the lifecycle monitor keeps; emptying it means no screen counts
        // as started when a test begins.
        Field started = XMActivityLifecycleMonitor.class.getDeclaredField("started");
        started.setAccessible(true);
        ((Set<?>) started.get(null)).clear();
        // Cached importance keeps the process out of the foreground until a test raises it.
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    /** The importance Android gives this app's process: foreground while one of its screens is shown. */
    private static void setProcessImportance(int importance) {
        Application app = RuntimeEnvironment.getApplication();
        // Replaces the activity manager's process list with this single entry, so the app's own
        // process reports the given importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * From the launcher: agrees on the consent screen, shown as Android reports it (the process in
     * the foreground), and opens the home screen that then comes; returns it.
     */
    public static ActivityController<HomeMainActivity> agreeAndGoHome() throws Exception {
        ActivityController<BootActivity> boot = Robolectric.buildActivity(BootActivity.class).setup();
        // Runs posted work so the consent dialog fragment has been added before it is looked up.
        ShadowLooper.idleMainLooper();
        setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND); // the consent is shown
        ((DialogFragment) boot.get().getSupportFragmentManager().findFragmentByTag("ProtocolFragment")).getDialog()
                .findViewById(com.quaritor.iphoto.R.id.agree_btn).performClick();
        // The home intent is polled for with TestThreads.await rather than read once after the
        // click.
        Intent intent = TestThreads.await(() -> shadowOf(boot.get()).getNextStartedActivity());
        ActivityController<HomeMainActivity> home = Robolectric.buildActivity(HomeMainActivity.class, intent).setup();
        // Takes the boot screen through the rest of its lifecycle so only the home screen stays
        // started.
        boot.pause().stop().destroy();
        return home;
    }

    /** True when the host link and the srcqid were each fetched count times, and stay so for a while. */
    public static boolean fetched(XmStandInServer server, int count) throws Exception {
        // First waits until each endpoint has reached at least count requests.
        waitFor(() -> server.received("/common/hostlink").size() >= count && server.received("/common/srcqid").size() >= count);
        // Half a second for any extra fetch to arrive; the equality then rejects too many as well,
        // so count 1 fails if a second hostlink request came in.
        Thread.sleep(500);
        return server.received("/common/hostlink").size() == count && server.received("/common/srcqid").size() == count;
    }

    @After
    public void stopServer() {
        // Tests that never start a server leave this field null.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void initConfigStartsTheSdkAndFetchesFromTheServerOnForeground() throws Exception {
        server = new XmStandInServer(XmStandInServer.PORT).start();
        // Before initConfig the common parameter map is empty.
        assertTrue(XMParam.getAppCommonParamMap().isEmpty());

        AppConfig.getInstance().initConfig(app);
        assertTrue(XMGlobal.isSdkInit());
        // Before any fetch, the install URL is the default path under HOST with no app type
        // suffix.
        assertEquals(HOST + "log/install", LogApiConstant.getInstallUrl());

        // Showing a screen brings the process to the foreground, which starts the fetch.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // Waits for both results: a non-empty srcqid and an open URL ending in the app type.
        waitFor(() -> !AppSrcqidManager.getInstance().getSrcQid().isEmpty()
                && LogApiConstant.getOpenUrl().endsWith("/500009"));
        screen.pause().stop().destroy();

        assertEquals(HOST + "log/install/500009", LogApiConstant.getInstallUrl());
        assertEquals(HOST + "log/appact/500009", LogApiConstant.getAppActUrl());
        Map<String, String> sent = server.received("/common/hostlink").get(0);
        assertEquals("500009", sent.get("apptypeid"));
        assertEquals("default", AppSrcqidManager.getInstance().getSrcQid());
        assertEquals("android", AppSrcqidManager.getInstance().getSrcPlat());

        Map<String, String> params = XMParam.getAppCommonParamMap();
        assertEquals("500009", params.get("apptypeid"));
        assertEquals("default", params.get("appqid"));
        assertEquals("default", params.get("srcqid"));
        assertEquals("Android", params.get("os"));
        // The device id sent with the hostlink request matches the one in the map.
        assertEquals(sent.get("deviceid"), params.get("deviceid"));
        assertEquals("0", params.get("istourist"));
        assertTrue(params.get("userinfo").contains("\"lastinstall\""));
        assertEquals("default", CommonParam.getInstance().getAppqid());
    }

    @Test
    public void agreeingFetchesOnceAndOnlyAReturnFromTheBackgroundFetchesAgain() throws Exception {
        server = new XmStandInServer(XmStandInServer.PORT).start();
        ActivityController<HomeMainActivity> home = agreeAndGoHome();
        // A second screen starts before home stops, so some screen is always started and the app
        // stays in the foreground: one fetch.
        ActivityController<Activity> next = Robolectric.buildActivity(Activity.class).setup();
        home.pause().stop();
        assertTrue(fetched(server, 1));

        // Now every screen is stopped; restarting the second one is a return from the background
        // and fetches a second time.
        next.pause().stop();
        next.restart().resume();
        assertTrue(fetched(server, 2));
    }

    @Test
    public void preInitRejectsAMissingApplicationConfigOrAppType() {
        XMCommonConfig config = new XMCommonConfig.Builder().setAppTypeId("1").build();
        XMCommonConfig noType = new XMCommonConfig.Builder().setAppTypeId("").build();
        // Each row is an application and a config; a null in either, or an empty app type, must
        // throw IllegalArgumentException.
        Object[][] cases = {{null, config}, {app, null}, {app, noType}};
        for (Object[] item : cases) {
            try {
                XMCommonManager.getInstance().preInit((Application) item[0], (XMCommonConfig) item[1]);
                fail("accepted " + item[0] + ", " + item[1]);
            } catch (IllegalArgumentException expected) {
                // rejected as it should be
            }
        }
        // None of the rejected calls leaves the SDK marked as initialised.
        assertFalse(XMGlobal.isSdkInit());
    }

    @Test
    public void hostLinkValuesThatAreNoLinksFallBackToTheDefaults() {
        // Only the log part is pre-initialised, which is enough for LogApiConstant to read the
        // stored host links.
        AppConfig.getInstance().preInitXMLog(app);
        // install holds a value that is no link and falls back to the default, open is a link and
        // is used as is, and permission is absent and also takes the default.
        XmlDB.saveString("xm_key_host_link", "{\"install\":\"none\",\"open\":\"https://logs.example/open\"}");
        assertEquals(HOST + "log/install", LogApiConstant.getInstallUrl());
        assertEquals("https://logs.example/open", LogApiConstant.getOpenUrl());
        assertEquals(HOST + "log/permission", LogApiConstant.getPermissionUrl());
    }

    @Test
    public void shareInstallDataIsStoredUploadedAndClearedAfterLogin() {
        AppConfig.getInstance().initConfig(app);
        final String[] uploaded = new String[2];
        // The proxy records what would be uploaded and reports success straight away.
        XMShareInstallUtil.setShareInstallUploadProxy((batchId, qid, callback) -> {
            uploaded[0] = batchId;
            uploaded[1] = qid;
            callback.onSuccess();
        });
        // Data without qqid and installbatchid leaves the invite code empty, as the next assert
        // shows.
        XMCommonManager.getInstance().handleShareInstallData(app, "{\"from\":\"f1\",\"invite_code\":\"c1\"}");
        assertEquals("", XMParam.getShareInstallInviteCode());

        XMCommonManager.getInstance().handleShareInstallData(app,
                "{\"qqid\":\"q1\",\"invite_code\":\"c1\",\"from\":\"f1\",\"installbatchid\":\"b1\"}");
        // Cleared at once so the static proxy does not carry over into later tests.
        XMShareInstallUtil.setShareInstallUploadProxy(null);
        assertEquals("c1", XMParam.getShareInstallInviteCode());
        assertEquals("b1", uploaded[0]);
        assertEquals("q1", XMParam.getAppQid());
        // The app qid now reads q1, while the clean qid stays at default.
        assertEquals("default", XMParam.getCleanAppQid());

        // Clearing after login empties the invite code and from fields but keeps the batch id.
        XMCommonManager.getInstance().clearInviteInfoAfterLogin();
        assertEquals("", XMParam.getShareInstallInviteCode());
        assertEquals("", XMParam.getShareInstallFrom());
        assertEquals("b1", XMParam.getShareInstallBatchId());
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Thirty seconds of wall time, polling every 50 ms; on timeout, fail throws an
        // AssertionError.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }
}
