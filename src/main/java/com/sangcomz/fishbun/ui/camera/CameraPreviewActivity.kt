/*
 * A camera screen that shows a CameraX preview through a LifecycleCameraController. The controller
 * is bound to the activity lifecycle only after camera permission is granted, either at creation
 * or later in onRequestPermissionsResult. The shutter button writes each photo to an "album"
 * folder under the cache and passes its file Uri to PreviewActivity. The toggle button switches
 * between the front and back cameras. An ImagePicker observer registered under KEY closes the
 * screen when result code 2 arrives. onDestroy removes that observer and unbinds the camera.
 */
package com.sangcomz.fishbun.ui.camera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.quaritor.ls_album.R
import com.sangcomz.fishbun.BaseActivity
import com.sangcomz.fishbun.Fishton
import com.sangcomz.fishbun.ui.widget.NoPermissionDialog
import com.sangcomz.fishbun.util.UiUtil
import com.yalantis.ucrop2.util.ImagePicker
import java.io.File
import java.util.concurrent.Executors

/**
 * hasPermissions is true only when every entry here is granted.
 */
internal val PERMISSIONS_REQUIRED = arrayOf<String>(Manifest.permission.CAMERA)
/**
 * onRequestPermissionsResult acts only on this request code.
 */
internal const val PERMISSIONS_REQUEST_CODE = 10

/**
 * Full-screen camera that saves a JPEG to the external cache (the app's cache when that is
 * unavailable) and opens PreviewActivity with its file Uri.
 */
class CameraPreviewActivity : BaseActivity() {

    /**
     * ImagePicker stores the observer under this key in addListener and removes it under the same
     * key in onDestroy.
     */
    private val KEY = "camera"
    /**
     * Null until initCamera runs, which is why every use goes through ?.
     */
    var controller: LifecycleCameraController? = null

    private lateinit var titleBar: RelativeLayout
    private lateinit var previewView: PreviewView
    companion object{
        /**
         * Returns false at the first permission that is not granted, and true only when none is
         * denied.
         */
        fun hasPermissions(context: Context): Boolean {
            for (permission in PERMISSIONS_REQUIRED) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
            return true
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and addListener, because both look up their views
        // in it.
        setContentView(R.layout.activity_camera_preview)
        initView()
        addListener()
    }

    private fun initView() {
        titleBar = findViewById(R.id.tool_bar)
        titleBar.setBackgroundColor(Fishton.colorActionBar)
        // The status bar color is set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            UiUtil.setStatusBarColor(this,Fishton.colorStatusBar)
        }
        // When the picker title is null or empty, the title from the layout stays.
        if (!TextUtils.isEmpty(ImagePicker.getInstance().title)) {
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.text = ImagePicker.getInstance().title
        }
        // Light mode is set or cleared in both branches, so the Fishton flag always decides it.
        if(Fishton.isStatusBarLight){
            BarUtils.setStatusBarLightMode(this, true)
        }else{
            BarUtils.setStatusBarLightMode(this, false)
        }
        initCamera()
    }

    private fun initCamera() {
        // The controller is created even without permission, so onRequestPermissionsResult can
        // bind it later.
        controller = LifecycleCameraController(this);
        previewView = findViewById<PreviewView>(R.id.preview_view)
        if (hasPermissions(this)) {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // Binding lets the activity lifecycle open and close the camera, and the preview
            // appears only after setController.
            controller?.bindToLifecycle(this)
            previewView.setController(controller)
        } else {
            // The answer comes to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                PERMISSIONS_REQUIRED,
                PERMISSIONS_REQUEST_CODE
            )
        }

    }

    private fun addListener() {
        ImagePicker.getInstance().addObservable(KEY, object : ImagePicker.Observable {
            override fun onResult(resultCode: Int, uri: Uri?) {
                // Only result code 2 closes this screen; other codes and the uri are ignored.
                if (resultCode == 2) {
                    finish()
                }
            }
        })
        val imgClose = findViewById<ImageView>(R.id.img_close)
        imgClose.setOnClickListener {
            finish()
        }
        val iv_first = findViewById<ImageView>(R.id.iv_first)
        iv_first.setOnClickListener {
            finish()
        }
        val iv_take = findViewById<ImageView>(R.id.iv_take)
        iv_take.setOnClickListener {
            try {
                // The button stays disabled until a save callback re-enables it, so repeated taps
                // cannot start overlapping captures.
                it.isEnabled = false
                // Without an external cache (externalCacheDir null) the app's own cache is used.
                var path =
                    (externalCacheDir ?: cacheDir).absolutePath + File.separator + "album"
                val file = File(path)
                if (!file.exists()) {
                    // mkdirs also creates any missing parent folders of "album".
                    file.mkdirs()
                }
                // The file name is the current time in milliseconds followed by ".jpg".
                val fileChild = File(path, System.currentTimeMillis().toString() + ".jpg")
                if (!fileChild.exists()) {
                    fileChild.createNewFile()
                }
                // ImageCapture writes the JPEG into the file created just above.
                val outputFileOptions = ImageCapture.OutputFileOptions.Builder(fileChild).build()
                controller?.takePicture(
                    outputFileOptions,
                    Executors.newCachedThreadPool(),
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            runOnUiThread {
                                it.isEnabled = true
                            }
                            val intent = Intent(this@CameraPreviewActivity, PreviewActivity::class.java)
                            // PreviewActivity reads the photo's file Uri from the "uri" extra.
                            intent.putExtra("uri", Uri.fromFile(fileChild))
                            startActivity(intent)
                        }

                        override fun onError(exception: ImageCaptureException) {
                            // On failure the button is only re-enabled, so the user can try again.
                            runOnUiThread {
                                it.isEnabled = true
                            }
                        }
                    })
            } catch (e: Exception) {
                throw e
            }
        }
        val iv_toggle = findViewById<ImageView>(R.id.iv_toggle)
        iv_toggle.setOnClickListener {
            // Any selector other than the default back camera, such as the default front camera,
            // switches back to the back camera.
            if (controller?.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA  ){
                controller?.cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
            }else{
                controller?.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
            }
        }

    }

    /**
     * A grant binds the camera; a refusal shows the dialog that leads to the app's settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return
        }
        // Checks the current permission state rather than grantResults.
        if (hasPermissions(this)) {
            controller?.bindToLifecycle(this)
            previewView.setController(controller)
        } else {
            // The dialog shows the two string resources; the camera stays unbound.
            NoPermissionDialog(getString(R.string.album_camera_need), getString(R.string.album_camera_permission))
                .show(supportFragmentManager, "no_permission")
        }
    }

    override fun onDestroy() {
        // Removing the observer means ImagePicker can no longer call finish() on this destroyed
        // activity.
        ImagePicker.getInstance().removeObservable(KEY)
        // Unbinding releases the camera before the activity is destroyed.
        controller?.unbind()
        super.onDestroy()
    }


}
