// Stand-in for the GL filter factory (a GL renderer, not served): the current filter is the plain one.
package com.huantansheng.easyphotos.ui.widget.glvideo.helper;

public class MagicFilterFactory {
    private static GlFilter filter = new GlFilter();

    public static GlFilter getFilter() {
        return filter;
    }
}
