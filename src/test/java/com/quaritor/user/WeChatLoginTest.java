package com.quaritor.user;

import static com.quaritor.user.UserStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.quaritor.common.utils.UserCenter;
import com.quaritor.common.utils.WXLoginEngineer;
import com.quaritor.common.utils.WeChatLoginManager;
import com.quaritor.standin.UserStandInServer;
import com.quaritor.user.activity.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    private UserStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = UserStandIn.start();
        // The WeChat singletons keep the context of an earlier test's application. A package a test
        // installs cannot carry WeChat's signing certificate, so the engineer's api is the SDK's
        // own with its signature check off.
        WXLoginEngineer.getEngineer(RuntimeEnvironment.getApplication());
        WXLoginEngineer.api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), null, false);
        Field manager = WeChatLoginManager.class.getDeclaredField("mInstance");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weChatAnswersThroughTheCallbackActivityAndTheUserIsLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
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

        // The auth request the SDK hands to WeChat.
        Intent[] toWeChat = new Intent[1];
        await(() -> (toWeChat[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", toWeChat[0].getComponent().getPackageName());
        SendAuth.Req request = new SendAuth.Req(toWeChat[0].getExtras());
        assertEquals("snsapi_userinfo", request.scope);

        // WeChat answers through the SDK's channel, to <applicationId>.wxapi.WXEntryActivity.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wechat-code-1";
        answer.state = request.state;
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app, args));
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quaritor.iphoto.wxapi.WXEntryActivity", callback.getComponent().getClassName());

        ActivityInfo target = app.getPackageManager().getActivityInfo(callback.getComponent(), PackageManager.GET_META_DATA);
        String targetClass = target.targetActivity != null ? target.targetActivity : target.name;
        Activity entry = Robolectric.buildActivity(Class.forName(targetClass).asSubclass(Activity.class), callback).setup().get();
        assertTrue(entry.isFinishing());

        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("微信用户", UserCenter.getInstance().getCurrentUser().getName());
        assertTrue(server.isSession(UserCenter.getInstance().getCurrentToken()));
        assertEquals(1, server.requests("/account/login/wechat/callback"));
        assertNotNull(UserCenter.getInstance().getCurrentUser().getOpenId());
    }
}
