/*
 * Drives the user settings screen under Robolectric against a local HTTP server that
 * UserStandIn.start binds to the port of the app's configured base URL. The logout test logs in
 * two users in turn and confirms logout through the common dialog. It then waits until two counts
 * reach the running total: the LogoutEvents collected by this class's EventBus subscriber, and the
 * server's /account/logout requests. Only then does it check that the session, token and user are
 * gone and that the screen shows its logged-out state. The second test checks, with nobody logged
 * in, which screen each row, the portrait and the login text start.
 */
package com.quaritor.user;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.quaritor.common.event.LogoutEvent;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.common.wiget.dialog.CommonDialogFragment;
import com.quaritor.standin.UserStandInServer;
import com.quaritor.user.activity.AboutActivity;
import com.quaritor.user.activity.FeedBackActivity;
import com.quaritor.user.activity.LoginActivity;
import com.quaritor.user.activity.UserSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {

    private UserStandInServer server;
    /**
     * Filled by onLogout on the posting thread and never cleared, so within the loop its size
     * counts every logout made so far in this test.
     */
    private final List<LogoutEvent> logoutEvents = new ArrayList<>();

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logoutEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; tearDown undoes the registration and the server in the reverse
        // order.
        server = UserStandIn.start();
        // Registering lets onLogout receive events; without the unregister in tearDown, the
        // default bus would keep delivering to this old instance in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void logoutAsksThenEndsTheSessionOnTheServerAndClearsTokenAndUser() throws Exception {
        // Each row holds a phone number to log in with and the name the screen is expected to show
        // for that user.
        String[][] users = {{"13912345678", "用户5678"}, {"13687654321", "用户4321"}};
        for (int i = 0; i < users.length; i++) {
            LoginTest.logIn(server, users[i][0]);
            String token = UserCenter.getInstance().getCurrentToken();
            assertTrue(server.isSession(token));
            UserSettingActivity activity = UserStandIn.<UserSettingActivity>open("User/UserSettingActivity").get();
            // Runs posted main-thread work so the views show the logged-in user before they are
            // read.
            ShadowLooper.idleMainLooper();
            TextView loginTv = activity.findViewById(R.id.login_tv);
            View logout = activity.findViewById(R.id.logout);
            assertEquals(users[i][1], loginTv.getText().toString());
            assertFalse(loginTv.isEnabled());
            assertEquals(View.VISIBLE, logout.getVisibility());

            logout.performClick();
            ShadowLooper.idleMainLooper();
            CommonDialogFragment dialog = (CommonDialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("CommonDialogFragment");
            assertEquals(activity.getString(R.string.set_logout_confirm),
                    ((TextView) dialog.getDialog().findViewById(com.quaritor.common.R.id.label)).getText().toString());
            // Opening the dialog alone must not end the session: the token stays the same until
            // confirm is tapped.
            assertEquals(token, UserCenter.getInstance().getCurrentToken());
            dialog.getDialog().findViewById(com.quaritor.common.R.id.confirm_button).performClick();

            // Copied to an effectively final local so the lambda can capture it; on the second
            // pass both counters must reach 2, the first user's logout plus this one.
            int done = i + 1;
            // Logout completes off the main thread, so the test polls both the event count and the
            // server's request count instead of asserting at once.
            await(() -> logoutEvents.size() == done && server.requests("/account/logout") == done);
            assertFalse(server.isSession(token));
            // A logged-out UserCenter reports an empty token rather than null.
            assertEquals("", UserCenter.getInstance().getCurrentToken());
            assertNull(UserCenter.getInstance().getCurrentUser());
            assertEquals(activity.getString(R.string.user_login_immediately), loginTv.getText().toString());
            assertTrue(loginTv.isEnabled());
            assertEquals(View.INVISIBLE, logout.getVisibility());
        }
    }

    @Test
    public void loggedOutTheRowsAndPortraitOpenTheirScreens() {
        UserSettingActivity activity = UserStandIn.<UserSettingActivity>open("User/UserSettingActivity").get();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = shadowOf(activity);
        // No user is logged in here, so the logout row starts hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.logout).getVisibility());

        activity.findViewById(R.id.rl_feedback).performClick();
        // Each click is matched against the next intent Robolectric recorded, so the clicks and
        // the asserts must stay in the same order.
        assertEquals(FeedBackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.portrait).performClick();
        // The portrait starts login for a result, and 1001 is the request code the screen is
        // expected to use for it.
        ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);
        // The login text opens login for a result too, and the screen stays to receive it.
        activity.findViewById(R.id.login_tv).performClick();
        assertEquals(1001, shadow.getNextStartedActivityForResult().requestCode);
        assertFalse(activity.isFinishing());
    }
}
