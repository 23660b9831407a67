/*
 * Robolectric tests that drive the log SDK end to end and check what a local server on
 * XmStandInServer.PORT records. Before each test, XMCommonSdkTest.resetToANewProcess runs, and any
 * server a test started is stopped afterwards. The first test enters through the Flutter page and
 * calls the ls_xmlog channel in the order preInitXM, setUserInfo, initXM, writeLog. It then moves
 * the home and Flutter activities through pause, stop and restart to produce a second open log and
 * an online log. The second test reports while requests fail, then checks that the queued database
 * rows go out in batches once the server is up.
 */
package com.xm.xmlog;

import static com.xm.xmcommon.XMCommonSdkTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.chenenyu.router.Router;
import com.quaritor.common.config.AppConfig;
import com.quaritor.common.router.AppRouterName;
import com.quaritor.create.activity.HomeMainActivity;
import com.quaritor.ls_xmlog.XmLogUtil;
import com.quaritor.repair.DartSide;
import com.quaritor.repair.FlutterDetailActivity;
import com.xm.standin.XmStandInServer;
import com.xm.xmcommon.XMCommonSdkTest;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.logger.InstallLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class XMLogSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until a test starts it. The second test leaves it null for its first half, so
     * requests to the log address are refused.
     */
    private XmStandInServer server;

    @Before
    public void freshProcess() throws Exception {
        XMCommonSdkTest.resetToANewProcess();
    }

    @After
    public void stopServer() {
        // A test can fail before it starts the server, so this check keeps the teardown from
        // throwing.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theFlutterPageStartsTheLogSdkAndItsLogsReachTheServer() throws Exception {
        // Started before agreeing, because agreeing already fetches from the server and
        // fetched(server, 3) below counts that request.
        server = new XmStandInServer(XmStandInServer.PORT).start();
        // Lower bound for the timestamp the written activity row must carry.
        long before = System.currentTimeMillis();
        ActivityController<HomeMainActivity> home = XMCommonSdkTest.agreeAndGoHome();
        DartSide.install("iphoto");
        ActivityController<FlutterDetailActivity> page = Robolectric.buildActivity(FlutterDetailActivity.class,
                Router.build(AppRouterName.FLUTTER_ACTIVITY).getIntent(app)).setup();
        // Home goes to the background while the Flutter page is shown; it is restarted later for
        // the return checks.
        home.pause().stop();
        FlutterEngine engine = page.get().getFlutterEngine();
        // A one-element array, so the lambda can increment a count that the test reads back
        // afterwards.
        int[] firstInits = new int[1];
        // Registered before initXM, so the assertion below sees exactly one first-init callback.
        XmLogUtil.setOnFristInitXmListener(() -> firstInits[0]++);
        // The appTypeId 500009 is the suffix received() also reads, and muid q7 comes back as
        // appqid in the install log.
        DartSide.call(engine, "ls_xmlog", "preInitXM", DartSide.args("appTypeId", "500009", "muid", "q7", "isTest", false));
        // Must run before initXM so that accid u1 travels with the activity log.
        DartSide.call(engine, "ls_xmlog", "setUserInfo", DartSide.args("accid", "u1", "token", "t1"));
        DartSide.call(engine, "ls_xmlog", "initXM", null);
        assertEquals(true, DartSide.call(engine, "ls_xmlog", "isCanInitXm", null));
        assertEquals(1, firstInits[0]);
        waitFor(() -> received("/log/open").size() == 1);
        DartSide.call(engine, "ls_xmlog", "writeLog", DartSide.args("actentryid", "e1", "entrytype", "banner", "materialid", "m1",
                "type", "click", "actid", "a1", "subactid", "s1"));

        // Both uploads happen in the background, so the test polls until each path has at least
        // one request.
        waitFor(() -> !received("/log/appact").isEmpty() && !received("/log/install").isEmpty());
        // The data field holds a JSON array as a string; its first row is the click written above.
        JSONObject row = new JSONArray(received("/log/appact").get(0).get("data")).getJSONObject(0);
        assertEquals("e1|banner|m1|click|a1|s1", row.getString("actentryid") + "|" + row.getString("entrytype") + "|"
                + row.getString("materialid") + "|" + row.getString("type") + "|" + row.getString("actid") + "|"
                + row.getString("subactid"));
        assertTrue(row.getLong("timestamp") >= before);
        assertEquals("u1", received("/log/appact").get(0).get("accid"));
        assertEquals("q7", received("/log/install").get(0).get("appqid"));
        // Once the upload succeeds, the local database must be emptied.
        waitFor(() -> AppActivityLogDao.getInstance(app).queryLogNumber() == 0);

        // This order of steps (Flutter paused, home back, Flutter destroyed, home to the
        // background and back) must yield exactly two open logs and one apponline log.
        page.pause();
        home.restart().resume();
        page.stop().destroy();
        home.pause().stop();
        home.restart().resume();
        waitFor(() -> received("/log/open").size() == 2 && received("/log/apponline").size() == 1);
        assertTrue(XMCommonSdkTest.fetched(server, 3)); // agreeing, initXM's catch-up, the return
        assertEquals(2, received("/log/open").size());
        // The open at init carries openway "1" and the return from the background carries "2".
        assertEquals("1", received("/log/open").get(0).get("openway"));
        assertEquals("2", received("/log/open").get(1).get("openway"));

        // A second call must not send the install log again; the 500 ms sleep gives any stray
        // upload time to arrive before the count is checked.
        InstallLogger.uploadInstallLogIfNeed(false);
        Thread.sleep(500);
        assertEquals(1, received("/log/install").size());
    }

    @Test
    public void actRowsWaitWhileTheServerIsDownThenGoInBatchesAndAreDeleted() throws Exception {
        // Sets up the config before the DAO and the log URLs are used.
        AppConfig.getInstance().initConfig(app);
        AppActivityLogDao dao = AppActivityLogDao.getInstance(app);
        // Runs before any count is taken, because the counts below assume no earlier rows.
        dao.deleteLog(-1);
        // The first request of a run loads the HTTP client, slowly; the refused one below then fails at once.
        CountDownLatch refused = new CountDownLatch(1);
        XMHttpRequestManager.request(new XMRequestParams.Builder().setUrl(LogApiConstant.getAppActUrl()).build(),
                new XMRequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure(String error) {
                        refused.countDown();
                    }
                });
        // The 30 s bound covers the slow first load of the HTTP client.
        assertTrue(refused.await(30, TimeUnit.SECONDS));
        // With no server running, the upload fails and the row must stay in the database; the
        // sleep lets that failure finish.
        XMLogManager.getInstance().reportActivityLog(new XMActivityBean.Builder().setActid("offline").build());
        Thread.sleep(1000);
        assertEquals(1, dao.queryLogNumber());

        // Rows are inserted directly, without an upload, giving 41 queued rows in total.
        for (int i = 0; i < 40; i++) {
            dao.insetLog(new XMActivityBean.Builder().setActid("a" + i).setActTime(i).build());
        }
        server = new XmStandInServer(XmStandInServer.PORT).start();
        // This report starts the upload: 42 rows go out in batches of at most 20, as 20, 20 and 2.
        XMLogManager.getInstance().reportActivityLog(new XMActivityBean.Builder().setActid("last").build());
        waitFor(() -> dao.queryLogNumber() == 0);

        List<Map<String, String>> batches = received("/log/appact");
        // Trace of the 42 rows: batch 1 holds offline and a0 to a18, batch 2 holds a19 to a38, and
        // batch 3 holds a39 and last, so last sits at index 1.
        assertEquals(3, batches.size());
        assertEquals(20, new JSONArray(batches.get(0).get("data")).length());
        assertEquals("offline", new JSONArray(batches.get(0).get("data")).getJSONObject(0).getString("actid"));
        assertEquals("last", new JSONArray(batches.get(2).get("data")).getJSONObject(1).getString("actid"));
    }

    /** What the server got on a log path, at the default address or the host-link one. */
    private List<Map<String, String>> received(String path) {
        // Copies the list first, so that adding the /500009 requests does not change the server's
        // own list.
        List<Map<String, String>> all = new ArrayList<>(server.received(path));
        all.addAll(server.received(path + "/500009"));
        return all;
    }
}
