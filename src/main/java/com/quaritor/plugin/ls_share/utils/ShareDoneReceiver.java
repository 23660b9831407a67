package com.quaritor.plugin.ls_share.utils;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quaritor.plugin.ls_share.ShareConfig;

/**
 * Reports the app picked in a share chooser back to the waiting result, once per extra that holds
 * a ComponentName.
 */
public class ShareDoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras() returns null when the intent carries no extras, so this loop throws in that
        // case.
        for (String key : intent.getExtras().keySet()) {
                // Extras that are not a ComponentName fail the cast and are ignored. The pick is
                // answered before its label is looked up, so a failed lookup only loses the log.
                try {
                    ComponentName componentInfo = (ComponentName) intent.getExtras().get(key);
                    if (componentInfo != null && ShareConfig.result != null) {
                        // A result may be answered once; the slot is emptied after it.
                        ShareConfig.result.success(null);
                        ShareConfig.result = null;
                    }
                    PackageManager packageManager = context.getPackageManager();
                    String label = (String) packageManager.getApplicationLabel(
                            packageManager.getApplicationInfo(componentInfo.getPackageName(),
                                    PackageManager.GET_META_DATA));
                    Log.i("Selected", label);
                } catch (Exception e) {

                }
        }
    }
}
