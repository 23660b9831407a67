/*
 * Drops repeated clicks. A click is dropped when it lands on the same view as the last handled
 * click within 1000 ms on Android below API 29, or within 500 ms from API 29 on. Every other click
 * reaches onSingleClick. For example, on API 30 with view A handled at t=0, a tap on A at t=400 is
 * dropped, while a tap at t=600, or on another view at any time, is handled.
 */
package com.quaritor.plugin.ls_tools.listeners;

import android.os.Build;
import android.view.View;

public abstract class OnMultiClickListener  implements View.OnClickListener {
    private long lastClickTimeStamp = 0;
    private View lastClickView;
    @Override
    public void onClick(View v) {
        long currentTimeStamp = System.currentTimeMillis();
        long time = currentTimeStamp - lastClickTimeStamp;
        int interval;
        if(Build.VERSION.SDK_INT < 29){
            interval = 1000;
        }else{
            interval = 500;
        }
        //判断动作时间间隔
        if(v.equals(lastClickView) && time <interval){
            return;
        }
        onSingleClick(v);
        // Only handled clicks move the view and timestamp, so dropped taps never extend the
        // waiting window.
        lastClickView = v;
        lastClickTimeStamp = currentTimeStamp;
    }

    public abstract void onSingleClick(View v);

}
