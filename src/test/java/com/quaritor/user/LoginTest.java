/*
 * Exercises the phone-number login screen against a user server started before each test. It types
 * into the fields, taps the code and login buttons, and checks the toasts, the loading dialog, the
 * server's request counts and the saved UserCenter state. The test instance subscribes to the
 * default EventBus to count login events; it registers in setUp and unregisters in tearDown, so it
 * is never left on the bus.
 */
package com.quaritor.user;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaritor.common.event.LoginEvent;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.standin.UserStandInServer;
import com.quaritor.user.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String PHONE = "13800138000";

    private UserStandInServer server;
    private LoginActivity activity;
    /**
     * Filled through onLogin, which EventBus calls for each LoginEvent posted while this instance
     * is registered.
     */
    private final List<LoginEvent> loginEvents = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = UserStandIn.start();
        EventBus.getDefault().register(this);
        // The bus is registered before the screen opens, so no event from this test is missed.
        activity = UserStandIn.<LoginActivity>open("User/LoginActivity").get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** Logs in on the login screen with the code the stand-in sent to phone; returns the screen. */
    static LoginActivity logIn(UserStandInServer server, String phone) throws InterruptedException {
        // A fresh instance is used only to reach the helpers. JUnit runs no setUp on it, so its
        // server and activity are set by hand and it never joins the EventBus.
        LoginTest test = new LoginTest();
        test.server = server;
        test.activity = UserStandIn.<LoginActivity>open("User/LoginActivity").get();
        test.requestCode(phone);
        test.type(R.id.verification_edit, server.sentCode(phone));
        // Ticking the agreement is required before login sends anything (see
        // withoutTheAgreementNothingIsSent).
        test.view(R.id.left_checkbox).performClick();
        test.view(R.id.login_tv).performClick();
        // A successful login finishes the screen.
        await(test.activity::isFinishing);
        return test.activity;
    }

    @Test
    public void phoneLoginSavesTokenAndUserAndReturnsThem() throws Exception {
        // The WeChat login icon is invisible on this screen.
        assertEquals(View.INVISIBLE, view(R.id.weixin_img).getVisibility());
        activity = logIn(server, PHONE);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The name is sent back in the result intent under "name".
        assertEquals("用户8000", shadowOf(activity).getResultIntent().getStringExtra("name"));
        assertTrue(server.isSession(UserCenter.getInstance().getCurrentToken()));
        assertEquals("用户8000", UserCenter.getInstance().getCurrentUser().getName());
        assertEquals(1, loginEvents.size());
        // The token came in the login's answer: none of it reaches the system log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(UserCenter.getInstance().getCurrentToken()));
        }
    }

    @Test
    public void aFailedUserInfoRequestClosesTheLoadingDialog() throws Exception {
        requestCode(PHONE);
        type(R.id.verification_edit, server.sentCode(PHONE));
        view(R.id.left_checkbox).performClick();
        // Answers still reach the main looper; the latch tells when the login's answer is there.
        CountDownLatch answered = new CountDownLatch(1);
        Handler main = new Handler(Looper.getMainLooper());
        // Every task handed to the main-thread scheduler counts the latch down and then runs on
        // the main looper as before. So the first answer still runs on the main looper, and the
        // latch marks its arrival.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.from(task -> {
            answered.countDown();
            main.post(task);
        }));
        try {
            view(R.id.login_tv).performClick();
            // Twenty seconds is the most this waits for the login's answer.
            assertTrue(answered.await(20, TimeUnit.SECONDS));
            // The network goes before the user info request.
            server.stop();
            await(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonLoadingDialog") == null);
        } finally {
            // The default scheduler is restored even if the test fails, so later tests are
            // unaffected.
            RxAndroidPlugins.setMainThreadSchedulerHandler(null);
        }
        assertFalse(activity.isFinishing());
        // The token from the login answer stays saved and valid on the server; only the user info
        // is missing.
        assertTrue(server.isSession(UserCenter.getInstance().getCurrentToken()));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        requestCode(PHONE);
        // Adds 1 to the sent code, wraps at a million and pads to six digits. For example, 123456
        // becomes "123457", and 999999 becomes "000000". The result always differs from the real
        // code.
        String wrong = String.format("%06d", (Integer.parseInt(server.sentCode(PHONE)) + 1) % 1000000);
        type(R.id.verification_edit, wrong);
        view(R.id.left_checkbox).performClick();
        view(R.id.login_tv).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // A refused code leaves no token (the empty string) and no user.
        assertEquals("", UserCenter.getInstance().getCurrentToken());
        assertNull(UserCenter.getInstance().getCurrentUser());
    }

    @Test
    public void withoutTheAgreementNothingIsSent() {
        type(R.id.phone_edit, PHONE);
        type(R.id.verification_edit, "123456");
        view(R.id.login_tv).performClick();
        // Idling runs any work the click posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CommonLoadingDialog"));
        assertFalse(activity.isFinishing());
        assertEquals(0, server.requests("/account/login/phone"));
    }

    @Test
    public void offlineTheCodeRequestOnlyToasts() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        type(R.id.phone_edit, PHONE);
        view(R.id.count_view).performClick();

        assertEquals(activity.getString(R.string.common_check_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("/account/sms/code"));
    }

    @Test
    public void theCodeButtonWaitsForAPhoneNumberAndCountsDownSixtySeconds() throws Exception {
        // Neither number, one with 11 digits starting with 2 and one with 10 digits, sends a code
        // request.
        type(R.id.phone_edit, "23800138000");
        view(R.id.count_view).performClick();
        type(R.id.phone_edit, "1380013800");
        view(R.id.count_view).performClick();
        assertEquals(0, server.requests("/account/sms/code"));

        requestCode(PHONE);
        // A click while the countdown runs sends nothing. After 30 of 60 seconds the label reads
        // 30s and the request count stays at 1.
        view(R.id.count_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", ((TextView) view(R.id.count_view)).getText().toString());
        assertEquals(1, server.requests("/account/sms/code"));

        // Another 31 seconds take it past 60, so the label returns to its prompt and the next
        // click sends a second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(activity.getString(R.string.user_get_verfication_code), ((TextView) view(R.id.count_view)).getText().toString());
        view(R.id.count_view).performClick();
        await(() -> server.requests("/account/sms/code") == 2);
    }

    @Test
    public void loginIsEnabledOnlyForElevenAndSixCharacters() {
        type(R.id.phone_edit, PHONE);
        type(R.id.verification_edit, "12345");
        assertFalse(view(R.id.login_tv).isEnabled());
        type(R.id.verification_edit, "123456");
        assertTrue(view(R.id.login_tv).isEnabled());
        type(R.id.phone_edit, "1380013800");
        assertFalse(view(R.id.login_tv).isEnabled());
    }

    private void requestCode(String phone) throws InterruptedException {
        type(R.id.phone_edit, phone);
        view(R.id.count_view).performClick();
        // Waits for three signs that the code request is done: the server holds a code for this
        // phone, the countdown label ending in "s" has started, and the loading dialog is gone.
        await(() -> server.sentCode(phone) != null && ((TextView) view(R.id.count_view)).getText().toString().endsWith("s")
                && activity.getSupportFragmentManager().findFragmentByTag("CommonLoadingDialog") == null);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /**
     * Looks the id up on the current activity, which logIn replaces on its helper instance.
     */
    private View view(int id) {
        return activity.findViewById(id);
    }
}
