/*
 * Shakes a view sideways by animating translationX through offsets that shrink each time, over 300
 * ms.
 */
package com.quaritor.user.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class AnimUtils {
    /**
     * 抖动动画
     *
     */
    public static void shake(View view) {
        // The last value is 0, so the view ends back at its resting position.
        float[] animationPt = {-20, 20, -15, 15, -10, 10, -5, 5, 0};
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(view, "translationX", animationPt);
        shakeAnimator.setDuration(300);
        shakeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shakeAnimator.start();
    }
}
