package com.quaritor.iphoto;

import com.chenenyu.router.Router;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.core.BaseApplication;

/**
 * The process-wide start: storage, toasts and the route table. The XM SDK starts later, from
 * BootActivity, once the user has agreed.
 */
public class IPhotoApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        XmlDB.initialize(this);
        ToastUtils.init(this);
        registerRoutes();
    }

    /**
     * No class carries a route annotation, so the paths the callers build are registered here.
     */
    private static void registerRoutes() {
        // user
        Router.addRoute("User/LoginActivity", com.quaritor.user.activity.LoginActivity.class);
        Router.addRoute("User/UserSettingActivity", com.quaritor.user.activity.UserSettingActivity.class);
        Router.addRoute("User/UserFeedbackActivity", com.quaritor.user.activity.FeedBackActivity.class);
        Router.addRoute("User/UserAboutActivity", com.quaritor.user.activity.AboutActivity.class);

        // transfer

        // easyphotos

        // create and beautify

        // flutter
        Router.addRoute("flutter/DetailActivity", com.quaritor.repair.FlutterDetailActivity.class);
    }
}
