// Stand-in for the GL composer's fill modes (a GL video renderer, not served).
package com.huantansheng.easyphotos.ui.widget.glvideo.utils;

public enum FillMode {
    PRESERVE_ASPECT_FIT
}
