// Stand-in for the MIIT/MSA mdid SDK's MdidSdkHelper (not served), a device-identity service: the device it runs on
// offers no advertising ids, and it says so through the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {

    /**
     * Answers at once: no id provider on this device, so both ids are empty. Returns 0, the query ran.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }
}
