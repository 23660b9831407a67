// Stand-in for a GL video filter (a GL renderer, not served): the picture passes unchanged.
package com.huantansheng.easyphotos.ui.widget.glvideo.helper;

public class GlFilter {
}
