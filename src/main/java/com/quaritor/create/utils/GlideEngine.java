package com.quaritor.create.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The album's image engine, one instance for the app.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Built once when the class loads; the private constructor leaves getInstance as the only way
     * in.
     */
    private static final GlideEngine instance = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        return instance;
    }
}
