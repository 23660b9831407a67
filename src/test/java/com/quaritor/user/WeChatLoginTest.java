/*
 * Tests WeChat login end to end without the WeChat app. A package named com.tencent.mm is
 * installed, the login screen's WeChat button is tapped, and the outgoing auth request is taken
 * from the intent Robolectric records. The reply goes back through the SDK's MMessageActV2
 * channel, and the activity the manifest names for that callback is built with the intent. setUp
 * and tearDown clear the static engineer and the WeChatLoginManager instance, so each test binds a
 * fresh api to its own application. The request field carries the captured state from
 * loginWithWeChat to answerFromWeChat, so they must run in that order.
 */
package com.quaritor.user;

import static com.quaritor.core.TestThreads.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.quaritor.common.utils.UserCenter;
import com.quaritor.common.utils.WXLoginEngineer;
import com.quaritor.common.utils.WeChatLoginManager;
import com.quaritor.standin.UserStandInServer;
import com.quaritor.user.activity.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private UserStandInServer server;
    private SendAuth.Req request;

    @Before
    public void setUp() throws Exception {
        server = UserStandIn.start();
        // A package a test installs cannot carry WeChat's signing certificate, so the engineer's api
        // is the SDK's own with its signature check off.
        resetWeChat();
        // Makes the engineer singleton exist for this test's application before its static api is
        // replaced on the next line.
        WXLoginEngineer.getEngineer(RuntimeEnvironment.getApplication());
        WXLoginEngineer.api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null, false);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Cleared again afterwards so no later test inherits this test's context or api.
        resetWeChat();
    }

    /** The WeChat singletons keep their first context and api for the life of the process. */
    private static void resetWeChat() throws Exception {
        WXLoginEngineer.engineer = null;
        // The manager's singleton field is private, so reflection clears it; passing null as the
        // instance is how a static field is set.
        Field manager = WeChatLoginManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @Test
    public void weChatAnswersThroughTheCallbackActivityAndTheUserIsLoggedIn() throws Exception {
        LoginActivity activity = loginWithWeChat();
        // ERR_OK with a code is the success path; the asserts below expect this same code back as
        // the user's openId.
        answerFromWeChat(BaseResp.ErrCode.ERR_OK, "wechat-code-1");

        // The login request runs off the main thread; the activity finishing with RESULT_OK shows
        // that login completed.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("微信用户", UserCenter.getInstance().getCurrentUser().getName());
        assertEquals("wechat-code-1", UserCenter.getInstance().getCurrentUser().getOpenId());
        assertTrue(server.isSession(UserCenter.getInstance().getCurrentToken()));
    }

    @Test
    public void aCancelledAuthorisationSendsNothing() throws Exception {
        LoginActivity activity = loginWithWeChat();
        // A cancel carries no code.
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // Drains the main looper so any reaction to the cancel has run before the test asserts
        // that nothing happened.
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        // No request reached the callback endpoint, so a cancel never contacts the server.
        assertEquals(0, server.requests("/account/login/wechat/callback"));
        assertNull(UserCenter.getInstance().getCurrentUser());
    }

    /** With WeChat installed, taps the WeChat button and keeps the auth request WeChat receives. */
    private LoginActivity loginWithWeChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs a package under WeChat's name so the app sees WeChat as present; the signature
        // value is arbitrary because the signature check is off.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("01")};
        shadowOf(app.getPackageManager()).installPackage(weChat);

        LoginActivity activity = UserStandIn.<LoginActivity>open("User/LoginActivity").get();
        View weixin = activity.findViewById(R.id.weixin_img);
        assertEquals(View.VISIBLE, weixin.getVisibility());
        activity.findViewById(R.id.left_checkbox).performClick();
        weixin.performClick();

        // The intent to WeChat is started asynchronously, so the test polls for it rather than
        // reading it once.
        Intent toWeChat = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // Rebuilds the request from the intent extras to get the state that the reply must echo.
        request = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", request.scope);
        return activity;
    }

    /**
     * WeChat answers through the SDK's channel to <applicationId>.wxapi.WXEntryActivity; the
     * system starts the activity the manifest entry names.
     */
    private void answerFromWeChat(int errCode, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = errCode;
        answer.code = code;
        // Echoing the request's state ties this reply to the request just sent.
        answer.state = request.state;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The send is recorded by Robolectric as a started intent instead of launching anything,
        // and is read back on the next line.
        assertTrue(MMessageActV2.send(app, args));
        Intent callback = shadowOf(app).getNextStartedActivity();
        // The intent names the entry class under the app's package; the manifest entry may point
        // it at another class.
        assertEquals("com.quaritor.iphoto.wxapi.WXEntryActivity", callback.getComponent().getClassName());

        ActivityInfo target = app.getPackageManager().getActivityInfo(callback.getComponent(), 0);
        // An activity-alias reports its real class in targetActivity, while a plain activity entry
        // has only its name.
        String targetClass = target.targetActivity != null ? target.targetActivity : target.name;
        Activity entry = Robolectric.buildActivity(Class.forName(targetClass).asSubclass(Activity.class), callback).setup().get();
        // The entry activity hands the response on and finishes during setup.
        assertTrue(entry.isFinishing());
    }
}
