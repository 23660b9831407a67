/*
 * Fetches the device OAID and AAID through MdidSdkHelper on API levels above 28 and caches them
 * through XMMdidParamUtil. init returns at once when XMParam already holds an OAID. Otherwise the
 * SDK listener receives an IdSupplier and replaces a blank or rejected AAID with a random MD5. It
 * saves the OAID only when none was cached, and saves the AAID only in that case and only if none
 * was cached either. When it saves a new OAID it notifies each registered IOaidCallback, and it
 * shuts the supplier down last.
 */
package com.xm.xmcommon.business.mdid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.manager.XMServiceManager;
import com.quaritor.common.utils.MD5Utils;

import java.util.List;
import java.util.UUID;

public class XMMdidHelper {

    /**
     * An AAID equal to this value is handled like an empty one and replaced.
     */
    private static final String ERR_AAID = "B610D17F7D7458C0561D9312C067F688";

    public synchronized static void init(final Context context) {
        if (!TextUtils.isEmpty(XMParam.getOAID())) {
            return;
        }
        if (Build.VERSION.SDK_INT > 28) {
            MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean isSupport, IdSupplier supplier) {
                    if (supplier == null) {
                        return;
                    }
                    String oaid = supplier.getOAID();
                    String aaid = supplier.getAAID();
                    String currentCacheAAID = XMParam.getAAID();
                    String currentCacheOAID = XMParam.getOAID();
                    boolean isGetNewOaid = false;
                    // The substitute is the current time in milliseconds followed by a random
                    // UUID, hashed by parseStrToMd5L32.
                    if (TextUtils.isEmpty(aaid) || ERR_AAID.equals(aaid)) {
                        String source = System.currentTimeMillis() + UUID.randomUUID().toString();
                        aaid = MD5Utils.parseStrToMd5L32(source);
                    }
                    // Both a cached OAID and an empty supplier OAID skip saving, and then the
                    // AAID, new or substitute, is dropped as well.
                    if (TextUtils.isEmpty(currentCacheOAID) && !TextUtils.isEmpty(oaid)) {
                        isGetNewOaid = true;
                        XMMdidParamUtil.saveOAID(oaid);
                        // An already cached AAID is kept even when a new OAID is stored.
                        if (TextUtils.isEmpty(currentCacheAAID)) {
                            XMMdidParamUtil.saveAAID(aaid);
                        }
                    }
                    // Callbacks fire only for the first OAID stored, not when one was already
                    // cached.
                    if (isGetNewOaid) {
                        List<IOaidCallback> oaidCallbackList = XMServiceManager.getInstance().getOaidCallbackList();
                        if (oaidCallbackList != null) {
                            for (IOaidCallback callback : oaidCallbackList) {
                                if (callback != null) {
                                    callback.onFetchSuccess();
                                }
                            }
                        }
                    }
                    // Reached for every non-null supplier, whether or not anything was saved.
                    supplier.shutDown();
                }
            });
        }
    }
}
