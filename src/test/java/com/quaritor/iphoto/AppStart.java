/*
 * Walks the launch chain one screen at a time. Each pass builds the activity named by the current
 * intent, runs the main looper with three seconds of simulated time, dumps the content view and
 * the latest showing dialog, and then takes the next started activity from the application's
 * shadow as the next intent. The walk ends when nothing was started or the screen cap is reached.
 */
package com.quaritor.iphoto;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would, under Robolectric: the manifest's Application, then its MAIN/LAUNCHER
 * activity and every activity that one starts, letting the main looper run. It prints the texts on screen, of the
 * activity and of any dialog, and writes a PNG of each under target/screens. Run it with
 * {@code mvn -q test -Dtest=AppStart}; it is left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Caps the walk, so activities that keep starting others still let the test end.
     */
    private static final int MAX_SCREENS = 5;

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the package has no launcher activity, which skips the loop entirely.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Advances the looper clock by three seconds, so delayed work such as a timed move to
            // the next screen runs before the texts are read.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            System.out.println("== screen " + screen + ": " + activity.getClass().getName());
            View content = activity.findViewById(android.R.id.content);
            print(content, "  ");
            write(content, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            // Only the most recently created dialog is checked, and only while it is still
            // showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  -- dialog");
                View window = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
                print(window, "    ");
                write(window, new File(dir, screen + "-dialog.png"));
            }
            // The application's shadow collects starts from any activity; null here ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("PNGs in " + dir.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit component: an intent without one throws NullPointerException here.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and children keep the parent's indent, so the output is a flat
        // list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static void write(View view, File file) throws IOException {
        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so no file is written for it.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
        // stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
