/*
 * Posts an open log with the caller's own parameters through XMAppLogUtil.post, where they
 * override common keys of the same name. The answer is ignored, and a failed post is not retried.
 */
package com.xm.xmlog.logger;

import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmlog.bean.XMCustomOpenParamBean;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.util.XMAppLogUtil;

/**
 * A open log with the app's own parameters.
 */
public class CustomOpenLogger {

    public static void uploadOpenLog(XMCustomOpenParamBean bean) {
        XMAppLogUtil.post(LogApiConstant.getOpenUrl(), bean.getParamMap(), new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
