// Stand-in for the GL video view (a renderer, not served): a plain VideoView that shows and plays what it is given.
package com.huantansheng.easyphotos.ui.widget.glvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class GlVideoView extends VideoView {
    public GlVideoView(Context context) {
        super(context);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
