/*
 * Each method on the "ls_xmlog" channel maps to one XmLogUtil static call, using the Application
 * taken from the engine binding. isCanInitXm answers with XmLogUtil's value. The other named
 * methods answer null once their call returns, and unknown names get notImplemented.
 */
package com.quaritor.ls_xmlog;

import android.app.Application;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * XmLogUtil on the "ls_xmlog" channel: preInitXM, setUserInfo, initXM, isCanInitXm and writeLog,
 * with XmLogUtil's parameter names.
 */
public class LsXmlogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    private MethodChannel channel;
    private Application application;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The cast assumes the binding's application context is an Application, which preInitXM,
        // initXM and isCanInitXm all take.
        application = (Application) binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "ls_xmlog");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "preInitXM":
                // Boolean.TRUE.equals turns a missing, null or non-Boolean isTest into false.
                XmLogUtil.preInitXM(application, call.argument("appTypeId"), call.argument("muid"),
                        call.argument("organization"), Boolean.TRUE.equals(call.argument("isTest")));
                result.success(null);
                break;
            case "setUserInfo":
                // A new UserInfo each call replaces the whole record. Fields Dart omits become
                // null, and visitor becomes false.
                UserInfo userInfo = new UserInfo();
                userInfo.setToken(call.argument("token"));
                userInfo.setAccid(call.argument("accid"));
                userInfo.setMuid(call.argument("muid"));
                userInfo.setVisitor(Boolean.TRUE.equals(call.argument("visitor")));
                userInfo.setMobile(call.argument("mobile"));
                userInfo.setSex(call.argument("sex"));
                userInfo.setBirthday(call.argument("birthday"));
                userInfo.setRegisterTime(call.argument("registerTime"));
                userInfo.setUserType(call.argument("userType"));
                // The new record is stored on XmLogUtil's custom params.
                XmLogUtil.getAppCustomParams().setUserInfo(userInfo);
                result.success(null);
                break;
            case "initXM":
                XmLogUtil.initXM(application);
                result.success(null);
                break;
            case "isCanInitXm":
                // Answers with XmLogUtil's result.
                result.success(XmLogUtil.isCanInitXm(application));
                break;
            case "writeLog":
                // call.argument casts to each parameter's type, so a Dart value of another type
                // fails here with ClassCastException.
                XmLogUtil.writeLog(call.argument("actentryid"), call.argument("entrytype"), call.argument("materialid"),
                        call.argument("type"), call.argument("actid"), call.argument("subactid"));
                result.success(null);
                break;
            default:
                // Any other method name.
                result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Clearing the handler stops Dart calls from reaching this plugin after detach.
        channel.setMethodCallHandler(null);
    }
}
