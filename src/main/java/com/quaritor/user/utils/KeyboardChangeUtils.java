/*
 * Detects the soft keyboard showing or hiding by watching the activity's decor view for global
 * layout changes and comparing the visible window height with the last recorded height. The static
 * setListener builds a tracker, which registers the layout observer in its constructor and then
 * receives the callback. hideSoftInput and showSoftInput call InputMethodManager directly.
 */
package com.quaritor.user.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘的显示与隐藏的监听
 */
public class KeyboardChangeUtils {
    private View rootView;//activity的根视图
    private int rootViewHeight;//根视图在底部没有被遮挡的可见高度
    private OnSoftKeyBoardChangeListener listener;

    public KeyboardChangeUtils(Activity context) {
        //获取activity的根视图
        rootView = context.getWindow().getDecorView();

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在底部没有被遮挡部分的高度
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleBottom = r.height();

                //首次布局时只记录根视图的可见高度
                if (rootViewHeight == 0) {
                    rootViewHeight = visibleBottom;
                    return;
                }

                //根视图显示高度没有变化，可以看作软键盘显示／隐藏状态没有改变
                if (rootViewHeight == visibleBottom) {
                    return;
                }

                //根视图显示高度变小超过200，可以看作软键盘显示了
                if (rootViewHeight - visibleBottom > 200) {
                    if (listener != null)
                        listener.keyboardChange(true, rootViewHeight - visibleBottom);
                    rootViewHeight = visibleBottom;
                    return;
                }

                //根视图显示高度变大超过200，可以看作软键盘隐藏了
                if (visibleBottom - rootViewHeight > 200) {
                    if (listener != null)
                        listener.keyboardChange(false, visibleBottom - rootViewHeight);
                    rootViewHeight = visibleBottom;
                    return;
                }
            }
        });
    }

    private void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 软键盘显示或隐藏口监听接口
     */
    public interface OnSoftKeyBoardChangeListener {
        //软键盘的显示或隐藏时调用
        void keyboardChange(boolean isShow, int softKeyHeight);
    }

    /**
     * The tracker is not returned; it stays reachable only through the observer registered on the
     * decor view.
     */
    public static void setListener(Activity context, OnSoftKeyBoardChangeListener listener) {
        KeyboardChangeUtils keyboardChangeUtils = new KeyboardChangeUtils(context);
        keyboardChangeUtils.setListener(listener);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests no special hide options.
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(Context context,View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // An app window shows the keyboard for one of its views, which should have focus.
        imm.showSoftInput(view, 0); // 显示软键盘
    }
}
