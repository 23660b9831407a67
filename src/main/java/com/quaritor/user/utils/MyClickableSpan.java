/*
 * A clickable text span that opens the in-app web view activity on one of two fixed pages. The tag
 * "tag_protocol" opens the licence page, and any other tag opens the privacy page. Drawing only
 * turns off the underline.
 */
package com.quaritor.user.utils;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.quaritor.common.activity.CommonWebViewActivity;

/**
 * 可点击跳转
 */
public class MyClickableSpan extends ClickableSpan {
    private String tag;

    public MyClickableSpan(String tag) {
        super();
        this.tag = tag;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);    //是否有下划线
    }

    @Override
    public void onClick(@NonNull View widget) {
        // A null tag throws NullPointerException here.
        if (tag.equals("tag_protocol")) {
            Intent intent = new Intent(widget.getContext(), CommonWebViewActivity.class);
            intent.putExtra("url", "https://www.app-site.example/mediaworkshop/mobile/licence.html");
            widget.getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(widget.getContext(), CommonWebViewActivity.class);
            intent.putExtra("url", "https://www.app-site.example/mediaworkshop/mobile/privacy.html");
            widget.getContext().startActivity(intent);
        }
    }
}
