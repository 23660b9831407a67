/*
 * Shows a CommonDialogFragment in a bare FragmentActivity under Robolectric and checks it through
 * the dialog's own views. The title and confirm text set before show must appear, one-button mode
 * must hide the cancel button, and a confirm tap must run the listener exactly once and take the
 * fragment out of the manager.
 */
package com.quaritor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quaritor.common.wiget.dialog.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void showsItsTextsAndCallsTheListenerOnce() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<String> calls = new ArrayList<>();
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setTipTitle("退出登录?");
        fragment.setConfirmText("退出");
        fragment.setOneBnt(true);
        // Each call adds one entry, so the list size below counts how many times confirm reached
        // the listener.
        fragment.setDialogListener(() -> calls.add("confirm"));
        fragment.show(activity.getSupportFragmentManager());
        // Runs the queued main-looper work so the dialog exists before getDialog and its views are
        // read.
        ShadowLooper.idleMainLooper();

        Dialog dialog = fragment.getDialog();
        assertEquals("退出登录?", ((TextView) dialog.findViewById(R.id.label)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_button).getVisibility());
        TextView confirm = dialog.findViewById(R.id.confirm_button);
        assertEquals("退出", confirm.getText().toString());
        confirm.performClick();
        // Lets any work the click queued run before the fragment's removal under the tag
        // CommonDialogFragment is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls.size());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment"));
        assertFalse(fragment.isAdded());
    }
}
