/*
 * Tests the album plugin's camera flow as a Flutter page calls it. DartSide installs the plugin's
 * channel on the page's engine, and DartSide.send invokes openCamera, returning the list that
 * later holds the answer. start builds each screen from the intent the previous one recorded, so
 * the test walks through the camera, preview and crop screens by hand. dart.received lists the
 * calls the plugin sends back to the Dart side. The second test denies the camera permission and
 * checks that the dialog's positive button opens the app's system settings page.
 */
package com.sangcomz.fishbun;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;

import com.quaritor.ls_album.R;
import com.quaritor.repair.DartSide;
import com.quaritor.repair.FlutterDetailActivity;
import com.sangcomz.fishbun.ui.camera.CameraPreviewActivity;
import com.sangcomz.fishbun.ui.camera.PreviewActivity;
import com.sangcomz.fishbun.ui.widget.NoPermissionDialog;
import com.yalantis.ucrop2.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class AlbumCameraTest {
    private DartSide dart;
    private FlutterDetailActivity page;
    private FlutterEngine engine;

    @Before
    public void setUp() {
        dart = DartSide.install("iphoto", "ls_album");
        page = Robolectric.buildActivity(FlutterDetailActivity.class).setup().get();
        // Every channel call in the tests goes through this engine.
        engine = page.getFlutterEngine();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early if the flow started a different screen from the one the test is about to
        // build.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int width(Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the header, so outWidth is filled without decoding pixels; a file that cannot
        // be decoded leaves outWidth at -1.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri.getPath(), bounds);
        return bounds.outWidth;
    }

    @Test
    public void captureCropAndSubmitAnswerDart() throws Exception {
        // Granted up front so the camera screen does not stop at a permission request.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The answers list is read only after submit, where its first item is the path of the
        // saved file.
        List<Object> answers = DartSide.send(engine, "ls_album", "openCamera", Collections.singletonMap("title", "Photo"));
        CameraPreviewActivity camera = start(CameraPreviewActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals("Photo", ((TextView) camera.findViewById(R.id.tv_title)).getText().toString());

        camera.findViewById(R.id.iv_toggle).performClick();
        // After one toggle the controller must be using the front camera.
        assertEquals(CameraSelector.DEFAULT_FRONT_CAMERA, camera.getController().getCameraSelector());
        camera.findViewById(R.id.iv_take).performClick();
        // Capture saves the file asynchronously, and the preview intent appears only after that,
        // so the test polls for it.
        Intent toPreview = await(() -> shadowOf(camera).getNextStartedActivity());
        Uri photo = toPreview.getParcelableExtra("uri");
        assertTrue(new File(photo.getPath()).length() > 0);
        PreviewActivity preview = start(PreviewActivity.class, toPreview);

        preview.findViewById(R.id.iv_clip).performClick();
        assertEquals("clickCutImage", dart.received.get(dart.received.size() - 1).method);
        UCropActivity crop = start(UCropActivity.class, shadowOf(preview).getNextStartedActivity());
        // The crop button is found by position, as the second child of the first view in the
        // content frame, so any change to that layout breaks this lookup.
        View cropButton = ((android.view.ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) cropButton).getChildAt(1).performClick();

        preview.findViewById(R.id.iv_commit).performClick();
        assertEquals("clickSubmitButton", dart.received.get(dart.received.size() - 1).method);
        String submitted = (String) answers.get(0);
        // A path different from the capture that exists, together with the narrower width checked
        // below, shows that cropping wrote a new image.
        assertTrue(!submitted.equals(photo.getPath()) && new File(submitted).exists());
        assertTrue(width(Uri.fromFile(new File(submitted))) < width(photo));
        // Submitting closes both the preview and the camera screen.
        assertTrue(camera.isFinishing() && preview.isFinishing());
    }

    @Test
    public void refusedCameraShowsTheDialogThatLeadsToSettings() {
        CameraPreviewActivity camera = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        // Built without the permission, the camera screen asks for it on creation.
        assertNotNull(shadowOf(camera).getLastRequestedPermission());
        // Delivers a denial directly as the permission result, with request code 10.
        camera.onRequestPermissionsResult(10, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        // The dialog is committed through posted work, so the main looper must run before the
        // fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();
        NoPermissionDialog dialog = (NoPermissionDialog) camera.getSupportFragmentManager().findFragmentByTag("no_permission");

        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + camera.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "Settings";
        // Gives the details-settings intent a resolving activity, as a device with a settings app
        // would have.
        shadowOf(camera.getPackageManager()).addResolveInfoForIntent(settings, info);
        dialog.getView().findViewById(R.id.tv_positive).performClick();
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the action is checked; the package URI in the intent is not compared.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    }
}
