/*
 * Launches another app's entry activity in a new task. appType 1 opens WeChat's launcher activity,
 * and any other value opens the default component named first.
 */
package com.quaritor.photo.flutter_plugin_base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

public class OpenThirdApp {
    public static void startApp(Activity activity,int appType){
        String packageName="com.tencent.mobileqq";
        String activityName="com.tencent.mobileqq.activity.SplashActivity";
        if(appType==1){
            packageName="com.tencent.mm";
            activityName="com.tencent.mm.ui.LauncherUI";
        }
        ComponentName componentName = new ComponentName(packageName,activityName);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when the target app is not installed, and nothing here
        // catches it.
        activity.startActivity(intent);
    }
}
