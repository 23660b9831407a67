/*
 * Tests the first-run consent flow of BootActivity under Robolectric. Each test launches the
 * activity and clicks buttons inside the dialog fragments it shows. It then checks the stored
 * "has_agree" flag, the next started activity and whether the activity finishes. VideoDB tables
 * are cleared off the main thread before every test, so the count of records written on agreement
 * starts from zero.
 */
package com.quaritor.iphoto;

import static com.quaritor.core.TestThreads.await;
import static com.quaritor.core.TestThreads.offMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.quaritor.common.db.VideoDB;
import com.quaritor.common.db.VideoEntity;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.create.activity.HomeMainActivity;
import com.quaritor.iphoto.activity.BootActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {

    @Before
    public void clearRecords() throws Exception {
        offMain(() -> {
            VideoDB.getInstance().clearAllTables();
            return null;
        });
    }

    /**
     * setup() takes the activity through create, start and resume. Idling the main looper then
     * runs the tasks posted for the current time, such as showing a dialog fragment, but not tasks
     * delayed into the future.
     */
    private static BootActivity launch() {
        BootActivity activity = Robolectric.buildActivity(BootActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Finds the dialog fragment by tag and fails with the tag in the message when it is absent. It
     * requires the dialog to be on screen and returns the view with the given id from that dialog,
     * so the caller can click it; a null return means the id is not in that dialog.
     */
    private static View shown(BootActivity activity, String tag, int viewId) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " is not shown", fragment);
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog().findViewById(viewId);
    }

    @Test
    public void agreeingStoresConsentAddsTheTutorialsAndOpensHome() throws Exception {
        BootActivity activity = launch();
        // The consent dialog must not be cancelable, so it cannot be dismissed without a choice.
        assertFalse(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ProtocolFragment"))
                .isCancelable());
        shown(activity, "ProtocolFragment", R.id.agree_btn).performClick();

        assertTrue(XmlDB.getBoolean("has_agree", false));
        // Read through await, so the home intent need not exist the moment the click returns.
        Intent home = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(HomeMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        List<Integer> fileIds = new ArrayList<>();
        for (VideoEntity entity : offMain(() -> VideoDB.getInstance().videoDao().getAllVideo())) {
            fileIds.add(entity.fileId);
        }
        // Agreeing must leave exactly two video records, with file ids -1 and -2. The size check
        // rules out duplicates, which works only because the tables were cleared before the test.
        assertTrue(fileIds.contains(-1) && fileIds.contains(-2) && fileIds.size() == 2);
    }

    @Test
    public void disagreeingAsksAgainAndLookingAgainBringsTheConsentBack() {
        BootActivity activity = launch();
        // Disagreeing replaces the consent dialog with QueryQuitFragment. Idling lets the fragment
        // transaction commit before the next lookup.
        shown(activity, "ProtocolFragment", R.id.disagree_tv).performClick();
        ShadowLooper.idleMainLooper();
        shown(activity, "QueryQuitFragment", R.id.back_look_btn).performClick();
        ShadowLooper.idleMainLooper();
        shown(activity, "ProtocolFragment", R.id.agree_btn);
        // Going back to read the terms again stores nothing and keeps the activity alive.
        assertFalse(XmlDB.getBoolean("has_agree", false));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeingTwiceQuits() {
        BootActivity activity = launch();
        shown(activity, "ProtocolFragment", R.id.disagree_tv).performClick();
        ShadowLooper.idleMainLooper();
        // The second dialog's disagree_tv quits.
        shown(activity, "QueryQuitFragment", R.id.disagree_tv).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(XmlDB.getBoolean("has_agree", false));
    }

    @Test
    public void laterLaunchGoesHomeAfterThePause() {
        // With consent already stored, launch shows no dialog and goes home on a timer.
        XmlDB.saveBoolean("has_agree", true);
        BootActivity activity = launch();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProtocolFragment"));
        // This uses virtual time: nothing has started after 1900 ms and home has started after
        // 2100 ms. So the delay from launch is over 1900 ms and at most 2100 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
