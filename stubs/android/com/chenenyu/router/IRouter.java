// Stand-in for com.chenenyu.router (not served): a request for one route, giving its Intent or Fragment.
package com.chenenyu.router;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class IRouter {
    private final String path;
    private final Class<?> target;

    IRouter(String path, Class<?> target) {
        this.path = path;
        this.target = target;
    }

    /**
     * source is a Context or a Fragment; null when no activity is registered under the path.
     */
    public Intent getIntent(Object source) {
        Context context = source instanceof Fragment ? ((Fragment) source).requireContext() : (Context) source;
        if (target == null) {
            return null;
        }
        return new Intent(context, target);
    }

    /**
     * null when no fragment is registered under the path.
     */
    public Fragment getFragment(Object source) {
        if (target == null || !Fragment.class.isAssignableFrom(target)) {
            return null;
        }
        try {
            return (Fragment) target.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the fragment of " + path, e);
        }
    }
}
