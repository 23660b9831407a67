// Stand-in for FishBun's Fishton (the fork is not served): the album's look and its image adapter.
package com.sangcomz.fishbun

import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

object Fishton {
    var colorActionBar: Int = Color.parseColor("#3F51B5")
    var colorStatusBar: Int = Color.parseColor("#303F9F")
    var isStatusBarLight: Boolean = false
    var imageAdapter: ImageAdapter = GlideAdapter()

    interface ImageAdapter {
        fun loadDetailImage(target: ImageView, loadUrl: Uri)
    }

    /**
     * Loads with Glide; the cache is skipped, since a crop may write a new image under a path shown before.
     */
    class GlideAdapter : ImageAdapter {
        override fun loadDetailImage(target: ImageView, loadUrl: Uri) {
            Glide.with(target.context).load(loadUrl).skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(target)
        }
    }
}
