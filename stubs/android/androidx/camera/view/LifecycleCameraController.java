// Stand-in for CameraX's LifecycleCameraController (CameraX drives a device, not served): bound to a lifecycle, it
// "captures" a plain picture (grey from the back lens, blue from the front) into the file asked for.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.lifecycle.LifecycleOwner;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public class LifecycleCameraController {
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    private LifecycleOwner lifecycleOwner;

    public LifecycleCameraController(Context context) {
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public void unbind() {
        lifecycleOwner = null;
    }

    public CameraSelector getCameraSelector() {
        return cameraSelector;
    }

    public void setCameraSelector(CameraSelector cameraSelector) {
        this.cameraSelector = cameraSelector;
    }

    public void takePicture(ImageCapture.OutputFileOptions options, Executor executor, ImageCapture.OnImageSavedCallback callback) {
        boolean bound = lifecycleOwner != null;
        // Unlike CameraX, which saves a real camera frame, this stub writes a solid 640x480 JPEG
        // at quality 90. It is blue for the front selector and grey for any other.
        int color = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA ? Color.BLUE : Color.GRAY;
        executor.execute(() -> {
            if (!bound) {
                callback.onError(new ImageCaptureException("Camera is not bound", null));
                return;
            }
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(color);
            try (OutputStream out = new FileOutputStream(options.file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                callback.onError(new ImageCaptureException("Cannot write " + options.file, e));
                return;
            }
            callback.onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(options.file)));
        });
    }
}
