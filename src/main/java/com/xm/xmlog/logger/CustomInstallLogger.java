/*
 * Posts an install log with the caller's own parameters through XMAppLogUtil.post, which adds them
 * after the common ones, so a caller key overrides a common key of the same name. The answer is
 * ignored, and a failed post is not retried.
 */
package com.xm.xmlog.logger;

import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmlog.bean.XMCustomInstallParamBean;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.util.XMAppLogUtil;

/**
 * A install log with the app's own parameters.
 */
public class CustomInstallLogger {

    public static void uploadInstallLog(XMCustomInstallParamBean bean) {
        XMAppLogUtil.post(LogApiConstant.getInstallUrl(), bean.getParamMap(), new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
