/*
 * Clickable text span that, on tap, copies the string passed to its constructor to the system
 * clipboard as plain text and shows a confirmation toast.
 */
package com.quaritor.transfe.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.quaritor.common.utils.ToastUtils;
import com.quaritor.core.BaseApplication;
import com.quaritor.transfe.R;

public class MyClickableSpan extends ClickableSpan {
    private String url;

    public MyClickableSpan(String url) {
        this.url = url;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super is not called, so the paint keeps its own colour instead of the link colour, and
        // the underline is turned off.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", url));
        ToastUtils.showToast(R.string.tra_url_copy_to_clip);
    }
}
