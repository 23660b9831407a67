/*
 * Tests FlutterDetailActivity's "iphoto" channel and its plugins through the engine the page owns.
 * setUp installs DartSide's recording program on "iphoto", so every call the platform makes to
 * Dart lands in dart.received. open() builds the page from the router's intent for
 * "flutter/DetailActivity" with a "type" extra. Tests answer calls as Dart would and check which
 * of onFun, onOut and callLogin came back, which activities started and what the plugins replied.
 * The login test starts a UserStandInServer and stops it in finally.
 */
package com.quaritor.repair;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.chenenyu.router.Router;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.standin.UserStandInServer;
import com.quaritor.user.UserStandIn;
import com.quaritor.user.activity.LoginActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterDetailActivityTest {
    private DartSide dart;

    @Before
    public void setUp() {
        dart = DartSide.install("iphoto");
    }

    private ActivityController<FlutterDetailActivity> open(String type) {
        // The intent is built through the router, as the app would open the page. Only "type" is
        // added, and passing null stores a null extra.
        Intent intent = Router.build("flutter/DetailActivity").getIntent(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(FlutterDetailActivity.class, intent.putExtra("type", type)).setup();
    }

    @Test
    public void opensWithTypeAndAnswersCheckLoginAndClose() {
        ActivityController<FlutterDetailActivity> controller = open("beauty");
        FlutterDetailActivity activity = controller.get();
        // Opening sends onFun to Dart immediately, with the type as its argument.
        assertEquals("onFun", dart.received.get(0).method);
        assertEquals("beauty", dart.received.get(0).arguments);

        DartSide.call(activity.getFlutterEngine(), "iphoto", "checkLogin", null);
        // With no stored user, checkLogin makes the platform send onOut.
        assertEquals(Arrays.asList("onFun", "onOut"), dart.methods());

        DartSide.call(activity.getFlutterEngine(), "iphoto", "close", null);
        assertTrue(activity.isFinishing());
        // After destroy, the engine's handler is gone. The same call now gets notImplemented,
        // which call still counts as exactly one reply.
        controller.destroy();
        // The engine is gone with the page: its channel handler no longer answers.
        assertEquals(DartSide.NOT_IMPLEMENTED, DartSide.call(activity.getFlutterEngine(), "iphoto", "checkLogin", null));
    }

    @Test
    public void toLoginWithoutUserOpensLoginAndTheTokenReachesDart() throws Exception {
        UserStandInServer server = UserStandIn.start();
        try {
            FlutterDetailActivity page = open("beauty").get();
            DartSide.call(page.getFlutterEngine(), "iphoto", "toLogin", null);
            ShadowActivity.IntentForResult toLogin = shadowOf(page).getNextStartedActivityForResult();
            // Login is started for a result with request code 1001.
            assertEquals(1001, toLogin.requestCode);
            // The login page is built from the same intent the page started, as the system would.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();

            ((EditText) login.findViewById(com.quaritor.user.R.id.phone_edit)).setText("13800138000");
            login.findViewById(com.quaritor.user.R.id.count_view).performClick();
            // The server records the code it sends for each phone number; the test waits until one
            // exists, then types it in.
            await(() -> server.sentCode("13800138000") != null);
            ((EditText) login.findViewById(com.quaritor.user.R.id.verification_edit)).setText(server.sentCode("13800138000"));
            login.findViewById(com.quaritor.user.R.id.left_checkbox).performClick();
            login.findViewById(com.quaritor.user.R.id.login_tv).performClick();
            await(login::isFinishing);

            // The login's result code and data are handed back to the page by hand. The page must
            // then send callLogin with a token that the server knows as a session.
            shadowOf(page).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            MethodCall last = dart.received.get(dart.received.size() - 1);
            assertEquals("callLogin", last.method);
            assertTrue(server.isSession((String) last.arguments));
        } finally {
            server.stop();
        }
    }

    @Test
    public void storedUserGoesToDartAsCallLogin() {
        XmlDB.saveString("key_token", "token-1");
        XmlDB.saveObject("key_user_info", new com.quaritor.common.model.UserBean());
        FlutterEngine engine = open(null).get().getFlutterEngine();
        DartSide.call(engine, "iphoto", "toLogin", null);
        DartSide.call(engine, "iphoto", "checkLogin", null);
        // A stored token and user make both toLogin and checkLogin answer with callLogin and open
        // no login page. With a null type no onFun is sent, so the second recorded call, index 1,
        // belongs to checkLogin.
        assertEquals(Arrays.asList("callLogin", "callLogin"), dart.methods());
        assertEquals("token-1", dart.received.get(1).arguments);
    }

    @Test
    public void pluginsAnswerOnTheEngineOfTheGroup() {
        Activity activity = open(null).get();
        // A second engine comes from IphotoConfig's engine group running the same "toFuntion"
        // entrypoint. It is attached to the activity so that plugins needing one can answer.
        FlutterEngine engine = IphotoConfig.engines.createAndRunEngine(activity, new io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint("flutter_assets", "toFuntion"));
        engine.getPlugins().attachToActivity(activity);

        assertEquals("Android 15", DartSide.call(engine, "ls_sys_params", "getPlatformVersion", null));
        Map<?, ?> pixel = (Map<?, ?>) DartSide.call(engine, "ls_sys_params", "getPlatformPixel", null);
        // Width is answered as a string of the display's pixel width.
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels), pixel.get("width"));
        // getBattery has no handler and answers notImplemented.
        assertEquals(DartSide.NOT_IMPLEMENTED, DartSide.call(engine, "ls_sys_params", "getBattery", null));

        Object id = DartSide.call(engine, "ls_tools", "getDeviceId", null);
        assertNotEquals(null, id);
        // The device id is non-null and stable across calls. It is the same value stored as "uuid"
        // in the "ls_tools" preferences.
        assertEquals(id, DartSide.call(engine, "ls_tools", "getDeviceId", null));
        assertEquals(id, activity.getSharedPreferences("ls_tools", 0).getString("uuid", ""));
    }
}
