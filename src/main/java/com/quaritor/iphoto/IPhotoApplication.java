package com.quaritor.iphoto;

import com.chenenyu.router.Router;
import com.quaritor.common.router.AppRouterName;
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
        // super.onCreate runs first, so getAppContext is already set when XmlDB and ToastUtils
        // start.
        super.onCreate();
        XmlDB.initialize(this);
        ToastUtils.init(this);
        // Routes are registered in Application.onCreate, so they exist before any activity starts.
        registerRoutes();
    }

    /**
     * No class carries a route annotation, so the AppRouterName paths the callers build are registered here.
     */
    private static void registerRoutes() {
        // user
        Router.addRoute(AppRouterName.USER_LOGIN_ACTIVITY, com.quaritor.user.activity.LoginActivity.class);
        Router.addRoute(AppRouterName.USER_SETTING_ACTIVITY, com.quaritor.user.activity.UserSettingActivity.class);
        Router.addRoute(AppRouterName.USER_FEEDBACK_ACTIVITY, com.quaritor.user.activity.FeedBackActivity.class);
        Router.addRoute(AppRouterName.USER_ABOUT_ACTIVITY, com.quaritor.user.activity.AboutActivity.class);

        // transfer
        Router.addRoute(AppRouterName.TRANSFER_FRAGMENT, com.quaritor.transfe.fragment.TransferFragment.class);

        // easyphotos
        Router.addRoute(AppRouterName.CREATE_VIDEO_SHARE_ACTIVITY, com.huantansheng.easyphotos.ui.VideoShareActivity.class);

        // create and beautify
        Router.addRoute(AppRouterName.HOME_MAIN_ACTIVITY, com.quaritor.create.activity.HomeMainActivity.class);
        // Fragments are registered through addRoute just like activities.
        Router.addRoute(AppRouterName.BEAUTIFY_FRAGMENT, com.quaritor.beautify.fragment.BeautifyFragment.class);

        // flutter
        Router.addRoute(AppRouterName.FLUTTER_ACTIVITY, com.quaritor.repair.FlutterDetailActivity.class);
    }
}
