/*
 * Shows one image passed in through the "uri" extra and lets the user close, crop or submit it,
 * coordinating with other screens through the shared ImagePicker observable registry. On creation
 * it loads the image with Fishton's image adapter and applies Fishton's toolbar and status bar
 * colors. It then registers an observer under KEY, which onDestroy removes. Submitting shows a
 * loading overlay and broadcasts code 0 with the current Uri; an incoming code 1 replaces the
 * shown image, and code 2 hides the overlay and closes the screen.
 */
package com.sangcomz.fishbun.ui.camera

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.quaritor.ls_album.LsAlbumPlugin
import com.quaritor.ls_album.R
import com.sangcomz.fishbun.BaseActivity
import com.sangcomz.fishbun.Fishton
import com.sangcomz.fishbun.util.UiUtil
import com.wang.avi.AVLoadingIndicatorView
import com.yalantis.ucrop2.UCrop
import com.yalantis.ucrop2.util.ImagePicker
import java.io.File

class PreviewActivity : BaseActivity() {


    val fishton = Fishton
    private lateinit var titleBar: RelativeLayout
    /**
     * The image currently shown, and the one that submit and crop act on; an observer callback
     * with code 1 replaces it. If the extra is absent it stays null, so nothing is loaded, crop
     * does nothing and submit broadcasts null.
     */
    private var mUri: Uri? = null
    private lateinit var contentIv: ImageView
    private lateinit var titleTv: TextView
    private lateinit var loadingRoot: FrameLayout

    private lateinit var loadingView: AVLoadingIndicatorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        initView()
        addListener()
    }

    private fun initView() {
        loadingView = findViewById(R.id.loading)
        loadingRoot = findViewById(R.id.loading_root)
        titleBar = findViewById(R.id.tool_bar)
        contentIv = findViewById(R.id.iv_content)
        titleTv = findViewById(R.id.tv_title)

        mUri = intent.getParcelableExtra("uri")

        mUri?.let { fishton.imageAdapter.loadDetailImage(contentIv, it) }

        // The layout's default title stays unless ImagePicker holds a non-empty title.
        if (!TextUtils.isEmpty(ImagePicker.getInstance().title)) {
            titleTv.text = ImagePicker.getInstance().title
        }


        titleBar.setBackgroundColor(fishton.colorActionBar)
        //set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UiUtil.setStatusBarColor(this, fishton.colorStatusBar)
        }
        BarUtils.setStatusBarLightMode(this, fishton.isStatusBarLight)
    }

    /**
     * The same key must be passed to addObservable and removeObservable so that onDestroy
     * unregisters exactly this screen's observer.
     */
    private val KEY = "preview"

    private fun addListener() {
        ImagePicker.getInstance().addObservable(KEY, object : ImagePicker.Observable {
            override fun onResult(code: Int, uri: Uri?) {
                if (code == 2) {
                    dissmiss()
                    finish()
                } else if (code == 1) {
                    mUri = uri
                    mUri?.let {
                        fishton.imageAdapter.loadDetailImage(contentIv, it)
                    }
                }
            }
        })

        findViewById<ImageView>(R.id.img_close).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_commit).setOnClickListener {
            // Disabling the button blocks repeated submissions while the overlay is up; it is not
            // re-enabled here, since code 2 finishes the activity instead.
            it.isEnabled = false
            show()
            LsAlbumPlugin.invokeMethod("clickSubmitButton", "")
            // This screen's own observer ignores code 0, since it only handles 1 and 2.
            ImagePicker.getInstance().notifyObservable(0, mUri)
        }
        findViewById<ImageView>(R.id.iv_clip).setOnClickListener {
            LsAlbumPlugin.invokeMethod("clickCutImage", "")
            toCrop()
        }
    }

    private fun toCrop() {
        val path =
            externalCacheDir?.absolutePath + File.separator + "album"
        val cacheFolder = File(path)
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs()
        }
        // The name comes from the current millisecond time, so each crop gets a separate file in
        // the album cache folder.
        val cropFile = File(path, "${System.currentTimeMillis()}.jpg")
        if (!cropFile.exists()) {
            cropFile.createNewFile()
        }

        mUri?.let {
            val uCrop = UCrop.of(it, Uri.fromFile(cropFile))
            val options = UCrop.Options()
            options.setFreeStyleCropEnabled(true)
            options.setHideBottomControls(true)
            uCrop.withOptions(options)
            // UCrop writes the cropped image to cropFile, with free-style cropping and no bottom
            // controls.
            uCrop.start(this)
        }

    }


    private fun show() {
        loadingView.show()
        loadingRoot.visibility = View.VISIBLE
    }

    private fun dissmiss() {
        loadingRoot.visibility = View.GONE
        loadingView.hide()
    }

    override fun onDestroy() {
        // The observer is removed before destruction completes, so later broadcasts no longer
        // reach this activity's views.
        ImagePicker.getInstance().removeObservable(KEY)
        super.onDestroy()
    }
}
