/*
 * Walks the video preview screen's quick share buttons in one sequence. With no signed-in user the
 * Douyin button routes to the login screen. Once a user is saved, Douyin goes through
 * DouYinEntryActivity and Kuaishou answers directly with a toast. The wx button reports the client
 * as missing, and the moment button asks for consent before starting an activity in the expected
 * package. The test reuses PublishTest's package setup and file helper, and gives the preview its
 * trimmed video through TrimVideoManager before building it.
 */
package com.huantansheng.easyphotos;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.chenenyu.router.Router;
import com.huantansheng.easyphotos.ui.VideoPreviewActivity;
import com.huantansheng.easyphotos.ui.widget.observe.TrimVideoManager;
import com.huantansheng.easyphotos.vm.PreviewViewModel;
import com.quaritor.common.model.UserBean;
import com.quaritor.common.utils.UserCenter;
import com.quaritor.common.utils.WXLoginEngineer;
import com.quaritor.common.wiget.dialog.WxMomentDialogFragment;
import com.quaritor.iphoto.douyinapi.DouYinEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickShareTest {

    @Test
    public void composedVideoIsSharedThroughEachAppOnceLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PublishTest.installDouyinAndKuaishou(app);
        // FragmentActivity is registered under the login path so the router can resolve it and the
        // started intent can be matched by class name.
        Router.addRoute("User/LoginActivity", FragmentActivity.class); // the user module's screen
        WXLoginEngineer.engineer = null; // keeps the context of an earlier test's application
        // Invalidates any current user so the first Douyin click has to go to login.
        UserCenter.getInstance().loseEfficacyCurrentUser();
        String trimmed = PublishTest.file(app, "trimmed.mp4", 2048).getAbsolutePath();
        // Sent with a 2000000 bitrate before the preview exists; the wait on the platform row
        // below depends on the preview picking this message up.
        TrimVideoManager.getInstance().sendMsg(trimmed, 2000000);
        Intent intent = new Intent(app, VideoPreviewActivity.class)
                .putExtra("video_path", trimmed)
                .putExtra("video_w", 720).putExtra("video_h", 1280);
        ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup();
        VideoPreviewActivity preview = controller.get();
        await(() -> preview.findViewById(R.id.multi_platform_layout).getVisibility() == View.VISIBLE);

        preview.findViewById(R.id.tiktok_publish).performClick();
        assertEquals(FragmentActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        // An empty UserBean is enough for the later clicks to count as signed in.
        UserCenter.getInstance().saveCurrentUser(new UserBean());
        preview.findViewById(R.id.tiktok_publish).performClick();
        Intent douyinAnswer = shadowOf(preview).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), douyinAnswer.getComponent().getClassName());
        // Cleared so the next check sees only the toast raised by the entry activity's answer.
        ShadowToast.reset();
        Robolectric.buildActivity(DouYinEntryActivity.class, douyinAnswer).create();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        preview.findViewById(R.id.quick_snap_publish).performClick();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.wx_publish).performClick();
        // Only the two short-video packages were installed, so the wx button shows the
        // not-installed string.
        assertEquals(preview.getString(R.string.common_uninstall_wx), ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.moment_publish).performClick();
        // The consent dialog is shown through a fragment transaction, so the looper has to run
        // before the dialog can be looked up by tag.
        ShadowLooper.idleMainLooper();
        DialogFragment consent = (DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("WxMomentDialogFragment");
        consent.getDialog().findViewById(com.quaritor.common.R.id.agree).performClick();
        assertEquals("com.tencent.mm", shadowOf(preview).getNextStartedActivity().getComponent().getPackageName());

        // Called on a fresh view model with a file one byte over 10 MiB, which hits the size
        // limit.
        new PreviewViewModel().requestWxPublish(preview, PublishTest.file(app, "big.mp4", 10L * 1024 * 1024 + 1).getAbsolutePath());
        assertEquals("文件超过10M", ShadowToast.getTextOfLatestToast());
        controller.destroy(); // leaves TrimVideoManager's observers
    }
}
