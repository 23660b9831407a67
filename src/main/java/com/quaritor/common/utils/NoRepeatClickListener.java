/*
 * Click listener that forwards a click only when more than MIN_CLICK_DELAY_TIME ms passed since
 * the last accepted one.
 */
package com.quaritor.common.utils;

import android.view.View;

public abstract class NoRepeatClickListener implements View.OnClickListener {
    /*可输入任意时间*/
    public static final int MIN_CLICK_DELAY_TIME = 2000;   //2s
    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Ignored clicks leave lastClickTime unchanged, and a click exactly 2000 ms later is still
        // ignored.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoRepeatClick(v);
        }
    }

    protected abstract void onNoRepeatClick(View v);
}
