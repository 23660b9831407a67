// Stand-in for CameraX's ImageCaptureException (CameraX drives a device, not served).
package androidx.camera.core;

/**
 * Unlike CameraX's, it carries no capture error code.
 */
public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
