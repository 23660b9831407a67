/*
 * Drives WeChat login and sharing through the single API object taken from WXLoginEngineer.
 * doLogin stores the caller's state and callback and sends an authorization request. The reply
 * arrives later, from outside this class, through oauthSuccess or oauthFailure, which forward it
 * to that stored callback. Each sharing method builds a SendMessageToWX request with a
 * transaction, a message and a scene, then hands it to the same API object.
 */
package com.quaritor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.quaritor.core.BaseApplication;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * @Description : 微信登陆管理类
 */

public class WeChatLoginManager {


    private IWXAPI mIWXAPI;
    private WXLoginCallBack callBack;
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private volatile static WeChatLoginManager mInstance;

    private WeChatLoginManager() {
        // Passes the application context; if the engineer already exists, its first context is
        // kept instead.
        mIWXAPI = WXLoginEngineer.getEngineer(BaseApplication.getAppContext()).getIWXApi();
    }

    public static WeChatLoginManager getInstance() {
        if (mInstance == null) {
            synchronized (WeChatLoginManager.class) {
                if (mInstance == null) {
                    mInstance = new WeChatLoginManager();
                }
            }
        }
        return mInstance;
    }

    private String state;

    /**
     * 调起微信授权登录
     */
    public void doLogin(String state, WXLoginCallBack thirdLoginCallBack) {
        this.state = state;
        // The callback stays registered after use and is replaced only by the next doLogin.
        this.callBack = thirdLoginCallBack;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state goes out with the request and is also kept locally, so oauthSuccess can return
        // it to the caller.
        req.state = state;

        mIWXAPI.sendReq(req);
    }

    /**
     * 将网络的url视频作为视频发送
     *
     * @param mVideoPath
     */
    public void shareVideoTo(final String mVideoPath, final String openid) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = mVideoPath;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = new WXMediaMessage(video);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;//固定
        req.userOpenId = openid;

        if (mIWXAPI.sendReq(req)) {
            ToastUtils.showToast("分享网络视频成功");
        } else {
            ToastUtils.showToast("分享网络视频失败");
        }
    }

    /**
     * 分享文字到微信朋友圈
     *
     * @param content
     */
    public boolean share(String content) {

        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = content;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求,生成唯一字符串
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        return mIWXAPI.sendReq(req);
    }

    /**
     * 分享文件到微信好友
     */
    public boolean doShare(Context context, File file) {

        // Guards run in order: a non-Activity context, a missing file, then a size above 10 * 1024
        // * 1024 = 10,485,760 bytes each return false; a file of exactly that size passes.
        if (!(context instanceof Activity)) return false;
        String shareTarget;
        if (!file.exists()) {
            ToastUtils.showToast("文件不存在");
            return false;
        }
        if (file.length() > 10 * 1024 * 1024) {
            ToastUtils.showToast("文件超过10M");
            return false;
        }
        // A FileProvider content URI is used only when the installed WeChat reports an API level
        // at or above the threshold and the device runs Android N or later; otherwise the absolute
        // path is shared.
        if (checkVersionValid(context) && checkAndroidNotBelowN()) {
            // getUriForFile throws unless a FileProvider with this authority (package name plus
            // ".fileprovider") is declared and covers the file; it sits outside the try, so that
            // exception reaches the caller.
            Uri uriForFile = FileProvider.getUriForFile(context,  context.getPackageName() + ".fileprovider", file);
            // Read access is granted to WeChat's package so it can open the URI from its own
            // process.
            context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareTarget = uriForFile.toString();
        } else {
            shareTarget = file.getAbsolutePath();
        }
        try {

            Activity activity = (Activity) context;
            WXFileObject fileObj = new WXFileObject();
            // inputStreamToByte returns null instead of throwing when the read fails, so fileData
            // can be null here.
            fileObj.fileData = inputStreamToByte(shareTarget);
            fileObj.filePath = shareTarget;

            // 用 WXFileObject的对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(fileObj);
            msg.title = "爱拍工坊";

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The session scene sends to a chat rather than to the timeline used by the text and
            // video shares.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            mIWXAPI.sendReq(req);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 检查版本有效
     *
     * @return
     */
    private static boolean checkVersionValid(Context context) {
        IWXAPI wxap = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        int wxSdkVersion = wxap.getWXAppSupportAPI();
        // Compares the installed WeChat's reported supported API level with a fixed threshold; a
        // separate API object is created with the app id for this query.
        return wxSdkVersion >= 0x27000D00;
    }


    /**
     * 检查是否是Android N及以上版本
     *
     * @return
     */
    private static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }


    // 读取文件内容为byte数组
    public static byte[] inputStreamToByte(String filePath) {
        // try-with-resources closes the input stream on every path; bytes are copied one read() at
        // a time until -1 marks the end.
        try (FileInputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = in.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将Bitamp转换为byte数组，记得closed stream哟
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 50 here.
        bmp.compress(Bitmap.CompressFormat.PNG, 50, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 用类型前缀加当前时间生成请求的transaction
     *
     * @param type 请求类型前缀
     * @return
     */
    public static String buildTransaction(final String type) {
        // A null type yields only the millisecond time; otherwise the prefix is joined directly,
        // e.g. "text" at 12345 ms gives "text12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Called with the authorization code once WeChat reports success; passes it on together with
     * the state saved by doLogin.
     */
    public void oauthSuccess(String code) {
        // Without a doLogin in this process (it was restarted while WeChat was open) there is no
        // callback to answer.
        if (callBack != null) {
            callBack.onSuccess(code, state);
        }
    }

    public void oauthFailure(int resultCode) {
        // Maps result code 1 to onError(-3, "") and 2 to onError(-2, ""); any other code is
        // dropped, and nothing is reported when no callback is stored.
        switch (resultCode) {
            case 1:
                if (callBack != null) {
                    callBack.onError(-3, "");
                }
                break;
            case 2:
                if (callBack != null) {
                    callBack.onError(-2,"");
                }
                break;
            default:
                break;
        }
    }
}
