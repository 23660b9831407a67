/*
 * Shows a four-option resolution dialog and reports the picked option as an index from 0 to 3,
 * matching item_1 through item_4, to an optional listener; the cancel icon only dismisses.
 */
package com.quaritor.common.wiget.dialog;

import android.app.Dialog;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.quaritor.common.R;

/**
 * Dialog offering four resolutions; the chosen index goes to the listener after the dialog
 * is dismissed.
 */
public class ResolutionDialogFragment extends BaseDialogFragment {
    private LinearLayoutCompat itemSuperHigh;
    private LinearLayoutCompat itemFullHigh;
    private LinearLayoutCompat itemHigh;
    private LinearLayoutCompat itemNormal;
    ImageView cancelImg;
    /**
     * Stays -1 until an item is tapped, so it is still -1 if the dialog is closed with the cancel
     * icon, and it keeps the last index if the fragment is reused.
     */
    int selectItem = -1;
    ResolutionSelectListener listener;
    @Override
    protected void initDialog(Dialog dialog) {
        itemSuperHigh=dialog.findViewById(R.id.item_1);
        itemFullHigh=dialog.findViewById(R.id.item_2);
        itemHigh=dialog.findViewById(R.id.item_3);
        itemNormal=dialog.findViewById(R.id.item_4);
        cancelImg=dialog.findViewById(R.id.cancel_img);
        // Closing through the cancel icon never calls the listener, so callers get no event for
        // "no choice".
        cancelImg.setOnClickListener(view -> dismiss());
        itemSuperHigh.setOnClickListener(view -> {
            selectItem=0;
            dismiss();
            if(listener!=null){
                listener.selectResolution(selectItem);
            }
        });
        itemFullHigh.setOnClickListener(view -> {
            selectItem=1;
            dismiss();
            if(listener!=null){
                listener.selectResolution(selectItem);
            }
        });
        itemHigh.setOnClickListener(view -> {
            selectItem=2;
            dismiss();
            if(listener!=null){
                listener.selectResolution(selectItem);
            }
        });
        itemNormal.setOnClickListener(view -> {
            selectItem=3;
            dismiss();
            if(listener!=null){
                listener.selectResolution(selectItem);
            }
        });
    }

    /**
     * May be set before or after the dialog is shown, because each click reads the field when it
     * fires; with no listener set, a tap only dismisses.
     */
    public void setResolutionListener(ResolutionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_resolution_dialog;
    }



    /**
     * Receives 0 for item_1, 1 for item_2, 2 for item_3 and 3 for item_4.
     */
    public interface ResolutionSelectListener {
        void selectResolution(int index);
    }
}
