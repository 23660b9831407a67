// Stand-in for uCrop's fork's UCrop (not served): starts the crop screen for a source and a destination image.
package com.yalantis.ucrop2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop2.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop2.OutputUri";
    private final Uri source;
    private final Uri destination;

    /**
     * The crop screen has no controls to show or hide; the options are kept as given.
     */
    public static class Options {
        boolean freeStyleCropEnabled;
        boolean hideBottomControls;

        public void setFreeStyleCropEnabled(boolean enabled) {
            freeStyleCropEnabled = enabled;
        }

        public void setHideBottomControls(boolean hide) {
            hideBottomControls = hide;
        }
    }

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * The options are dropped, not put in the intent as uCrop does.
     */
    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
        activity.startActivity(new Intent(activity, UCropActivity.class)
                .putExtra(EXTRA_INPUT_URI, source).putExtra(EXTRA_OUTPUT_URI, destination));
    }
}
