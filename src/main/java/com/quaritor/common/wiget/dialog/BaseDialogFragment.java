/*
 * Builds a bare Dialog with no title, sets the subclass layout, and makes the window background
 * transparent. It then clips the layout's root to a rounded outline with getRadius as the corner
 * radius. Only after that does it call initDialog. show uses showNow with the class's simple name
 * as the tag.
 */
package com.quaritor.common.wiget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog of one layout with rounded corners; subclasses find their views in initDialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutId());
        // The transparent window background stops the default dialog background from showing at
        // the clipped corners.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // android.R.id.content is the frame that setContentView inflates into, so its first child
        // is the layout's root view.
        View content = ((ViewGroup) dialog.getWindow().findViewById(android.R.id.content)).getChildAt(0);
        // An outline only cuts drawing when clipToOutline is on; without it the corners would stay
        // square.
        content.setClipToOutline(true);
        content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // getRadius is read each time the outline is computed, so a subclass override
                // takes effect. The default of 0 gives square corners.
                outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), getRadius());
            }
        });
        // Runs after setContentView, so findViewById on the dialog can reach the layout's views.
        initDialog(dialog);
        return dialog;
    }

    /** Shows the dialog at once, so its views exist when this returns. */
    public void show(FragmentManager manager) {
        // Every instance of the same subclass gets the same tag.
        showNow(manager, getClass().getSimpleName());
    }

    /**
     * Subclasses override this to round the corners.
     */
    protected int getRadius() {
        return 0;
    }

    protected abstract int getLayoutId();

    protected abstract void initDialog(Dialog dialog);
}
