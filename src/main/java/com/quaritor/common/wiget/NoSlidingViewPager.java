/*
 * A ViewPager whose touch paging is gated by one flag. When the flag is off, both touch hooks
 * return false, so the pager neither takes touches from its children nor drags between pages.
 */
package com.quaritor.common.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off.
 */
public class NoSlidingViewPager extends ViewPager {
    /**
     * Starts true, so the pager acts as a normal ViewPager until setScrollable(false) is called.
     */
    private boolean scrollable = true;

    public NoSlidingViewPager(Context context) {
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when swiping is off the superclass never sees the event and
        // never starts a drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
