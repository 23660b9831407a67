package com.quaritor.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.chenenyu.router.Router;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.standin.UserStandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The stand-in server on the port of the app's setting, and the app's way of opening a screen.
 */
final class UserStandIn {

    private UserStandIn() {
    }

    /** Starts the stand-in where config_default_base_url points, with no one logged in. */
    static UserStandInServer start() throws Exception {
        UserCenter.getInstance().loseEfficacyCurrentUser();
        UserCenter.getInstance().loseEfficacyCurrentToken();
        UserStandInServer server = new UserStandInServer();
        server.start(Uri.parse(RuntimeEnvironment.getApplication()
                .getString(com.quaritor.common.R.string.config_default_base_url)).getPort());
        return server;
    }

    /** Opens the screen registered under the route, as Router callers do. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(String route) {
        Intent intent = Router.build(route).getIntent(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity((Class<T>) intentClass(intent), intent).setup();
    }

    private static Class<?> intentClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
