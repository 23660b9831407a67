/*
 * A delete bar that paints itself in one of two colors and passes taps to a BottomClick callback
 * only while enabled. toggle sets the enabled flag and swaps the background, and setBottomClick
 * installs the callback. Until toggle(true) is called, taps are ignored.
 */
package com.quaritor.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaritor.common.utils.UiUtils;
import com.quaritor.create.R;

public class DeleteBottomView extends ConstraintLayout {

    /**
     * False until toggle(true), and it gates the click listener set in init.
     */
    private boolean mCanClick;
    private View rootView;
    private BottomClick bottomClick;

    public DeleteBottomView(Context context) {
        this(context, null);
    }

    public DeleteBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, inflate returns this view itself, so the background and click
        // listener below cover the whole bar.
        rootView = LayoutInflater.from(context).inflate(R.layout.cre_delete_bottom_layout, this, true);
        // Starts with the same color that toggle uses for the disabled state, matching mCanClick's
        // initial false.
        rootView.setBackgroundColor(UiUtils.getColor(R.color.common_color_66FF4143));
        rootView.setOnClickListener(v -> {
            if (mCanClick) {
                if (bottomClick != null) {
                    bottomClick.bottomClick();
                }
            }
        });
    }

    public void toggle(boolean canClick) {
        mCanClick = canClick;
        if (canClick) {
            rootView.setBackgroundColor(UiUtils.getColor(R.color.common_color_FF4143));
        } else {
            rootView.setBackgroundColor(UiUtils.getColor(R.color.common_color_66FF4143));
        }
    }

    public void setBottomClick(BottomClick bottomClick) {
        this.bottomClick = bottomClick;
    }

    @FunctionalInterface
    public interface BottomClick {
        void bottomClick();
    }
}
