/*
 * Gives a view the theme's selectable ripple background while keeping its padding, and makes it
 * focusable and clickable.
 */
package com.quaritor.common.wiget;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class ViewHolderUtils {
    /**
     * 设置点击水波纹背景，保留原有padding
     *
     * @param itemView
     */
    public static void setWaveStyle(View itemView) {
        TypedValue value = new TypedValue();
        Resources.Theme theme = itemView.getContext().getTheme();

        // Padding is read first because setBackgroundResource can replace it with the new
        // drawable's padding.
        final int paddingTop = itemView.getPaddingTop();
        final int paddingBottom = itemView.getPaddingBottom();
        final int paddingLeft = itemView.getPaddingLeft();
        final int paddingRight = itemView.getPaddingRight();

        // If the theme lacks the attribute, the existing background is kept.
        if (theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
            itemView.setBackgroundResource(value.resourceId);
        }

        itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        itemView.setFocusable(true);
        itemView.setClickable(true);
    }
}
