/*
 * Lazily creates one shared instance behind double-checked locking, and on init starts the
 * periodic reporting of installed or running app lists through AppInstallOrRunningListLogger.
 */
package com.xm.xmlog.base;

import com.xm.xmlog.interfaces.ILogFlavorInterface;
import com.xm.xmlog.logger.AppInstallOrRunningListLogger;

/**
 * @describe 马甲包新增实现
 */

public class XMLogFlavorShade implements ILogFlavorInterface {

    private static XMLogFlavorShade mInstance;

    private XMLogFlavorShade() {
    }

    public static XMLogFlavorShade getInstance() {
        if (mInstance == null) {
            synchronized (XMLogFlavorShade.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building an instance.
                if (mInstance == null) {
                    mInstance = new XMLogFlavorShade();
                }
            }
        }
        return mInstance;
    }

    /**
     * @describe 启动应用安装/运行列表的轮询上报
     */
    @Override
    public void init() {
        AppInstallOrRunningListLogger.pollStart();
    }
}
