/*
 * Stores share-install data in XmlDB on first open: the invite code, source, batch id and the raw
 * JSON. It then reports the install through a proxy set by setShareInstallUploadProxy.
 * handleShareInstallData parses, saves and clears the clipboard, and reReportLogIfNeed retries the
 * upload on later runs until a success callback sets share_install_log_already_upload.
 * handleHistoryData saves info marked as already uploaded. A successful upload resets the app qid
 * to the data's qqid.
 */
package com.xm.xmcommon.business.shareIntall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xm.xmcommon.base.XMGlobal;
import com.quaritor.common.utils.XmlDB;
import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

public class XMShareInstallUtil {

    /**
     * Stays null until setShareInstallUploadProxy is called; while it is null uploads are skipped
     * and the uploaded flag stays unset.
     */
    private static IXMShareInstallLogUpload uploadInstallLogProxy;

    /**
     * Each guard returns silently: SDK not initialised, null context, empty data, or not the first
     * open.
     */
    public static void handleShareInstallData(Context context, String data) {
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        if (!XMGlobal.isFirstOpen()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // An empty object, a null result or info without a qqid stores nothing; malformed JSON
            // throws and is only logged.
            if (jsonObject.length() > 0) {
                XMShareInstallInfo shareInstallInfo = new Gson().fromJson(data, XMShareInstallInfo.class);
                if (shareInstallInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(shareInstallInfo.getQqid())) {
                    return;
                }
                XmlDB.saveString("share_install_invite_code", shareInstallInfo.getInvite_code());
                XmlDB.saveString("share_install_from", shareInstallInfo.getFrom());
                XmlDB.saveString("share_install_batchid", shareInstallInfo.getInstallbatchid());
                // The raw string is kept so reReportLogIfNeed can rebuild the info later.
                XmlDB.saveString("share_install_customer_data", data);
                uploadShareInstallLog(shareInstallInfo);
                // The clipboard is cleared only when the data was accepted and stored.
                clearClipboard(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setShareInstallUploadProxy(IXMShareInstallLogUpload proxy) {
        uploadInstallLogProxy = proxy;
    }

    public static void reReportLogIfNeed() {
        String customData = XmlDB.getString("share_install_customer_data", "");
        if (TextUtils.isEmpty(customData)) {
            return;
        }
        // Once a success callback has set this flag, the stored data is never sent again.
        boolean shareInstallLogAlreadyUpload = XmlDB.getBoolean("share_install_log_already_upload", false);
        if (shareInstallLogAlreadyUpload) {
            return;
        }
        try {
            XMShareInstallInfo shareInstallInfo = new Gson().fromJson(customData, XMShareInstallInfo.class);
            uploadShareInstallLog(shareInstallInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the invite code and source are cleared; the batch id and raw data stay, so re-reporting
     * still works.
     */
    public static void clearInviteInfoAfterLogin() {
        XmlDB.saveString("share_install_invite_code", null);
        XmlDB.saveString("share_install_from", null);
    }

    private static void uploadShareInstallLog(XMShareInstallInfo data) {
        if (data == null) {
            return;
        }
        if (uploadInstallLogProxy == null) {
            return;
        }
        final String batchId = data.getInstallbatchid();
        final String shareInstallQid = data.getQqid();
        // The flag and the qid reset happen only in onSuccess, so a failed upload stays eligible
        // for reReportLogIfNeed.
        uploadInstallLogProxy.uploadInstallLog(batchId, shareInstallQid, new IXMShareInstallLogUpload.UploadCallback() {
            @Override
            public void onSuccess() {
                XmlDB.saveBoolean("share_install_log_already_upload", true);
                XMGlobal.resetAppQid(shareInstallQid);
            }
        });
    }

    private static void clearClipboard(Context context) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Overwrites whatever the clipboard held with an empty plain-text clip.
            ClipData mClipData = ClipData.newPlainText("simple text", "");
            clipboardManager.setPrimaryClip(mClipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the info already marked uploaded, so reReportLogIfNeed skips it and no qid reset
     * follows.
     */
    public static void handleHistoryData(XMShareInstallInfo shareInstallInfo) {
        if (shareInstallInfo == null) {
            return;
        }
        try {
            String customData = new Gson().toJson(shareInstallInfo);
            XmlDB.saveString("share_install_invite_code", shareInstallInfo.getInvite_code());
            XmlDB.saveString("share_install_from", shareInstallInfo.getFrom());
            XmlDB.saveString("share_install_batchid", shareInstallInfo.getInstallbatchid());
            XmlDB.saveString("share_install_customer_data", customData);
            XmlDB.saveBoolean("share_install_log_already_upload", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when no raw data has been stored by either handle method.
     */
    public static boolean isCustomDataLocalNotExist() {
        return XMStringUtil.isEmpty(XmlDB.getString("share_install_customer_data", ""));
    }
}
