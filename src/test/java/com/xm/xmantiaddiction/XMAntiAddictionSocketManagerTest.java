/*
 * Tests the anti-addiction socket manager against a local server that records each JSON message it
 * receives and can go silent or drop its connections. Each test starts the server, configures the
 * app and sets a user with an account id and token, which the login message carries. loggedIn
 * starts login and waits for the first state message. count tallies received messages by their
 * type field, and idle moves the main looper's clock on one second at a time so the manager's
 * timed handlers fire. The singleton manager outlives each test, so logoutAndStop logs out before
 * stopping the server.
 */
package com.xm.xmantiaddiction;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quaritor.common.config.AppConfig;
import com.quaritor.ls_xmlog.AppCustomParams;
import com.quaritor.ls_xmlog.UserInfo;
import com.xm.standin.AntiAddictionSocketServer;
import com.xm.standin.XmStandInServer;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xm.xmantiaddiction.interfaces.IRealNameAuthenticationCallback;
import com.xm.xmantiaddiction.manager.XMAntiAddictionSocketManager;
import com.xm.xmcommon.base.XMParamFade;
import com.xm.xmcommon.business.socket.manager.XMWebSocketManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class XMAntiAddictionSocketManagerTest {

    /**
     * The same singleton in every test, which is why each test ends with onLogout.
     */
    private final XMAntiAddictionSocketManager manager = XMAntiAddictionSocketManager.getInstance();
    /**
     * Copy-on-write lists, because the socket thread adds to them while the test thread reads them
     * inside await.
     */
    private final List<AntiAddictionMsg> messages = new CopyOnWriteArrayList<>();
    private final List<Object> results = new CopyOnWriteArrayList<>();
    /**
     * Puts results in the order the answers arrive; an error is recorded as the string "error".
     */
    private final IRealNameAuthenticationCallback realNameCallback = new IRealNameAuthenticationCallback() {
        @Override
        public void onSuccess(AntiAddictionMsg msg) {
            results.add(msg);
        }

        @Override
        public void onError() {
            results.add("error");
        }
    };
    private XmStandInServer server;
    private AntiAddictionSocketServer socket;

    @Before
    public void startWithAUser() throws Exception {
        server = new XmStandInServer(XmStandInServer.PORT).start();
        socket = server.antiAddiction();
        AppConfig.getInstance().initConfig(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setAccid("acc-1");
        user.setToken("token-1");
        ((AppCustomParams) XMParamFade.getCustomParams()).setUserInfo(user);
    }

    @After
    public void logoutAndStop() {
        manager.onLogout();
        server.stop();
    }

    @Test
    public void loginIsAnsweredHeartbeatsAndActReportsFlowAndLogoutCloses() throws Exception {
        loggedIn();
        // The first message the server received is the login, and its data carries the configured
        // account and app type.
        JSONObject login = socket.received().get(0).getJSONObject("data");
        assertEquals("acc-1", login.getString("accid"));
        assertEquals("Android", login.getString("platformId"));
        assertEquals("500009", login.getString("apptypeid"));
        AntiAddictionMsg state = messages.get(0);
        assertEquals("0", state.getStatus());
        assertEquals("0", state.getOverTime());

        // After ten seconds of clock the test expects three messages of type 20002, one of type
        // 10007 and a second state message.
        idle(10);
        await(() -> messages.size() == 2 && count("20002") == 3);
        assertEquals(1, count("10007"));
        assertEquals("0", messages.get(1).getStatus());

        // Logout sets the socket state to 0 at once, but the connection closes asynchronously,
        // hence the wait below.
        manager.onLogout();
        assertEquals(0, XMWebSocketManager.getInstance().getSocketState("anti_addiction"));
        await(() -> socket.openConnections() == 0);
        // Twenty more seconds without a connection must add no message of type 20002 and no second
        // 10005.
        idle(20);
        assertEquals(3, count("20002"));
        assertEquals(1, count("10005"));
    }

    @Test
    public void realNameRequestsAreAnsweredByTheirReqId() throws Exception {
        loggedIn();
        // The first id number is answered with status 1 and no message; the second, differing only
        // in its last digit, is refused with status 5 and the server's reason.
        manager.realNameAuthentication("张三", "110105198001011238", realNameCallback);
        await(() -> results.size() == 1);
        AntiAddictionMsg adult = (AntiAddictionMsg) results.get(0);
        assertEquals("1", adult.getStatus());
        assertNull(adult.getMsg());
        JSONObject sent = socket.received().get(socket.received().size() - 1).getJSONObject("data");
        assertEquals("110105198001011238", sent.getString("idNum"));

        manager.realNameAuthentication("张三", "110105198001011230", realNameCallback);
        await(() -> results.size() == 2);
        AntiAddictionMsg refused = (AntiAddictionMsg) results.get(1);
        assertEquals("5", refused.getStatus());
        assertEquals("id number checksum fails", refused.getMsg());
        idle(15);
        // Fifteen seconds later no callback has fired again, so each request is answered exactly
        // once.
        assertEquals(2, results.size());

        // Unanswered, and the app goes to the background: the request still times out.
        socket.setSilent(true);
        manager.realNameAuthentication("张三", "110105198001011238", realNameCallback);
        // Starting and stopping a plain activity sends the app to the background, which must not
        // cancel the pending timeout.
        Robolectric.buildActivity(Activity.class).setup().stop();
        idle(15);
        // With no answer, the callback gets onError once the 15 seconds of clock have passed.
        assertEquals("error", results.get(2));
    }

    @Test
    public void aSocketClosedWhileConnectingIsCancelled() throws Exception {
        // Port 0 lets the OS pick a free loopback port, with a backlog of one.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            XMWebSocketManager.getInstance().connectSocket("slow", "ws://127.0.0.1:" + slow.getLocalPort() + "/", null);
            // Accepts the TCP connection but never completes the websocket handshake, so the
            // socket is still connecting when it is closed.
            Socket accepted = slow.accept();
            XMWebSocketManager.getInstance().closeSocket("slow");
            // The client lets go at once, not at its 15 s read timeout.
            accepted.setSoTimeout(10000);
            InputStream in = accepted.getInputStream();
            // Ends at end of stream; a read that blocks past 10 s throws SocketTimeoutException
            // and fails the test.
            while (in.read() != -1) {
            }
        }
    }

    @Test
    public void aRealNameRequestBeforeLoginTimesOutWhenTheServerStaysSilent() throws Exception {
        socket.setSilent(true);
        // No login has been made, yet the wait below still expects one message of type 10005
        // before the timeout runs.
        manager.realNameAuthentication("张三", "110105198001011238", realNameCallback);
        await(() -> count("10005") == 1);
        // At 14 seconds the request is still pending and the 15th second fires its timeout, so the
        // boundary sits exactly at 15 s.
        idle(14);
        assertTrue(results.isEmpty());
        idle(1);
        assertEquals("error", results.get(0));
    }

    @Test
    public void aDroppedSocketReconnectsAndLogsInAgain() throws Exception {
        loggedIn();
        // The server closes its side; the manager must reconnect by itself, send 10005 again and
        // receive a second state message.
        socket.dropConnections();
        await(() -> messages.size() == 2 && socket.openConnections() == 1);
        assertEquals(2, count("10005"));
        // 2 is the socket state reported once the reconnect has finished.
        assertEquals(2, XMWebSocketManager.getInstance().getSocketState("anti_addiction"));
    }

    @Test
    public void twelveUnansweredHeartbeatsRebuildTheConnection() throws Exception {
        loggedIn();
        socket.setSilent(true);
        // Thirty silent seconds are not enough for a rebuild; after forty more, a second 10005
        // must arrive.
        idle(30);
        assertEquals(1, count("10005"));
        idle(40);
        await(() -> count("10005") == 2);
    }

    @Test
    public void anInvalidLoginIsRetriedAndNoAccountMeansNoConnection() throws Exception {
        ((AppCustomParams) XMParamFade.getCustomParams()).setUserInfo(new UserInfo());
        // A user with no account id: login sends nothing at all, as the empty received list shows.
        manager.onLogin(messages::add);
        idle(10);
        assertTrue(socket.received().isEmpty());

        UserInfo noToken = new UserInfo();
        // An account id without a token is sent but never accepted; at least two 10005 messages
        // show the retries, and no state message is ever delivered.
        noToken.setAccid("acc-2");
        ((AppCustomParams) XMParamFade.getCustomParams()).setUserInfo(noToken);
        manager.onLogin(messages::add);
        await(() -> count("10005") >= 2);
        manager.onLogout();
        assertTrue(messages.isEmpty());
    }

    private void loggedIn() throws Exception {
        manager.onLogin(messages::add);
        await(() -> messages.size() == 1);
    }

    /**
     * Scans every received message; a message with no type field gives an empty string and never
     * matches.
     */
    private int count(String type) {
        int count = 0;
        for (JSONObject message : socket.received()) {
            if (type.equals(message.optString("type"))) {
                count++;
            }
        }
        return count;
    }

    /** Lets the handler's clock run on, in steps so each heartbeat goes out on its own. */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A short real sleep lets the socket thread send and receive between simulated
            // seconds.
            Thread.sleep(20);
        }
    }
}
