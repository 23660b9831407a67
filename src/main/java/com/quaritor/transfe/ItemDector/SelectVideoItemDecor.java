/*
 * Adds vertical spacing above RecyclerView items: 24dp above the item at layout position 0 and
 * 12dp above every other item, with no horizontal or bottom offset.
 */
package com.quaritor.transfe.ItemDector;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritor.common.utils.UiUtils;

public class SelectVideoItemDecor extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Uses layout position, so the spacing follows the laid-out order of rows.
        int viewLayoutPosition = layoutParams.getViewLayoutPosition();
        if (viewLayoutPosition == 0) {
            outRect.set(0, (int) UiUtils.dip2px(24), 0, 0);
        } else {
            outRect.set(0, (int) UiUtils.dip2px(12), 0, 0);
        }
    }
}
