// Stand-in for Flutter's ActivityPluginBinding (Flutter's engine is a host program, not served): the activity showing the engine.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Here a class holding one activity; Flutter's ActivityPluginBinding is an interface that also
 * takes result and permission listeners.
 */
public class ActivityPluginBinding {
    private final Activity activity;

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
