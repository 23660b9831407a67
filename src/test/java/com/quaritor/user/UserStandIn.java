package com.quaritor.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.chenenyu.router.Router;
import com.quaritor.standin.UserStandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The stand-in server on the port of the app's setting, and the app's way of opening a screen.
 */
public final class UserStandIn {

    /**
     * Static helpers only; no instances.
     */
    private UserStandIn() {
    }

    /** Starts the stand-in where config_default_base_url points. */
    public static UserStandInServer start() throws Exception {
        UserStandInServer server = new UserStandInServer();
        // Only the port of config_default_base_url is used. Uri.getPort() gives -1 when the URL
        // names no port.
        server.start(Uri.parse(RuntimeEnvironment.getApplication()
                .getString(com.quaritor.common.R.string.config_default_base_url)).getPort());
        return server;
    }

    /** Opens the screen registered under the route, as Router callers do. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(String route) {
        // Router resolves the route to its registered screen. The class is read back from the
        // intent's component so the controller builds that class with the same intent and extras.
        Intent intent = Router.build(route).getIntent(RuntimeEnvironment.getApplication());
        // setup() drives the activity through create, start, resume and visible.
        return Robolectric.buildActivity((Class<T>) intentClass(intent), intent).setup();
    }

    private static Class<?> intentClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A route whose class cannot be loaded fails the test as an assertion, not as a
            // checked exception.
            throw new AssertionError(e);
        }
    }
}
