/*
 * Sets horizontal offsets for the thumbnail items of a RecyclerView: a gap of mSpace left of
 * position 0, a gap of mSpace right of the last position only when the count is over ten, and no
 * gap anywhere else.
 */
package com.huantansheng.easyphotos.ui.widget.glvideo.wiget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;
    private int mThumbnailsCount;

    public VideoThumbSpacingItemDecoration(int space, int mThumbnailsCount) {
        this.mSpace = space;
        this.mThumbnailsCount = mThumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //如果child位置属于第一位，只需要设置left即可
        int itemPosition = parent.getChildAdapterPosition(view);

        if (itemPosition == 0) {
            outRect.left = mSpace;
            outRect.right = 0;
        } else if (mThumbnailsCount > 10 && itemPosition == mThumbnailsCount - 1) {
            outRect.left = 0;
            outRect.right = mSpace;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
