/*
 * Holds a context for static lookup; getContext throws IllegalArgumentException until init has
 * run, then returns that context's application context.
 */
package com.huantansheng.easyphotos.ui.widget.zvideo;

import android.content.Context;

import java.lang.ref.WeakReference;

public class BaseUtils {
    private static final String ERROR_INIT = "Initialize BaseUtils with invoke init()";

    /**
     * The reference is weak, so holding it here does not stop the given context from being
     * collected.
     */
    private static WeakReference<Context> mWeakReferenceContext;

    public static void init(Context context) {
        mWeakReferenceContext = new WeakReference<Context>(context);
    }

    public static Context getContext() {
        if (mWeakReferenceContext == null) {
            throw new IllegalArgumentException(ERROR_INIT);
        }
        return mWeakReferenceContext.get().getApplicationContext();
    }
}
