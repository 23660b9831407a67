/*
 * Edit text that inserts a colored topic string at the cursor. setObject places the RObject's text
 * at the selection start, colors exactly the inserted characters and moves the cursor past them.
 * Empty or null text changes nothing.
 */
package com.huantansheng.easyphotos.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The description box of the share page; setObject inserts a highlighted topic at the cursor.
 */
public class REditText extends AppCompatEditText {
    private static final int OBJECT_COLOR = Color.parseColor("#FF2C55");

    public REditText(Context context) {
        super(context);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObject(RObject object) {
        String text = object.getObjectText();
        if (text == null || text.isEmpty()) {
            return;
        }
        Editable editable = getText();
        // getSelectionStart is -1 when there is no cursor; clamping to 0 inserts at the beginning.
        int start = Math.max(getSelectionStart(), 0);
        editable.insert(start, text);
        int end = Math.min(start + text.length(), editable.length());
        // EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after the topic from taking
        // its color.
        editable.setSpan(new ForegroundColorSpan(OBJECT_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(end);
    }
}
