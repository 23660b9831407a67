/*
 * Callback that receives the SurfaceTexture once it has been created.
 */
package com.huantansheng.easyphotos.ui.widget.glvideo;

import android.graphics.SurfaceTexture;

public interface IVideoSurface {
    void onCreated(SurfaceTexture surface);
}
