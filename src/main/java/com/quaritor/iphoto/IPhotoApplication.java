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

        // transfer

        // easyphotos

        // create and beautify

        // flutter
        Router.addRoute("flutter/DetailActivity", com.quaritor.repair.FlutterDetailActivity.class);
    }
}
