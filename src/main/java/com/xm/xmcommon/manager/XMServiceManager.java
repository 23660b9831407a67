/*
 * Process-wide registry where SDK modules place listeners for the OAID, the sm device id, the
 * Google id and attribution info, plus a single mock callback. Registrants add through the add
 * methods, and code that produces a value reads the matching list through its getter and walks it.
 * The lists are copy-on-write, so one thread may add while another iterates, and the iteration
 * sees the snapshot taken when it began.
 */
package com.xm.xmcommon.manager;

import com.xm.xmcommon.business.moke.IXMMokeCallBack;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;
import com.xm.xmcommon.interfaces.IGoogleIdCallback;
import com.xm.xmcommon.interfaces.IOaidCallback;
import com.xm.xmcommon.interfaces.ISmDeviceIdCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * sdk内的服务类统一处理中心
 */
public class XMServiceManager {
    /**
     * Lazily created through double-checked locking; volatile, so a thread that sees the instance
     * outside the lock also sees it fully built.
     */
    private static volatile XMServiceManager mInstance;

    /**
     * The add methods filter out nulls but not duplicates, so the same callback added twice
     * appears twice in its list.
     */
    private CopyOnWriteArrayList<IOaidCallback> oaidCallbackList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ISmDeviceIdCallback> smDeviceIdCallbackList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<IGoogleIdCallback> googleIdCallbackList = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<IAttributionInfoCallback> attributionInfoCallbackList = new CopyOnWriteArrayList<>();

    /**
     * A single slot, not a list: each setXmMokeCallBack call replaces the previous value, and it
     * stays null until first set.
     */
    private IXMMokeCallBack xmMokeCallBack;

    private XMServiceManager(){

    }

    public static XMServiceManager getInstance() {
        if (mInstance == null) {
            synchronized (XMServiceManager.class) {
                if (mInstance == null) {
                    mInstance = new XMServiceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the live list rather than a copy, so callers can add to or remove from it directly,
     * bypassing the null check in addOaidCallback.
     */
    public List<IOaidCallback> getOaidCallbackList() {
        return oaidCallbackList;
    }

    public void addOaidCallback(IOaidCallback callback) {
        if (callback == null) {
            return;
        }
        oaidCallbackList.add(callback);
    }

    public List<ISmDeviceIdCallback> getSmDeviceIdCallbackList() {
        return smDeviceIdCallbackList;
    }

    public void addDeviceIdCallback(ISmDeviceIdCallback callback) {
        if (callback == null) {
            return;
        }
        smDeviceIdCallbackList.add(callback);
    }

    public List<IGoogleIdCallback> getGoogleIdCallbackList() {
        return googleIdCallbackList;
    }

    public void addGoogleIdCallback(IGoogleIdCallback callback) {
        if (callback == null) {
            return;
        }
        googleIdCallbackList.add(callback);
    }

    public List<IAttributionInfoCallback> getAttributionInfoCallbackList() {
        return attributionInfoCallbackList;
    }

    public void addAttributionInfoCallback(IAttributionInfoCallback callback) {
        if (callback == null) {
            return;
        }
        attributionInfoCallbackList.add(callback);
    }

    // 设置模拟与监听类
    public void setXmMokeCallBack(IXMMokeCallBack xmMokeCallBack) {
        this.xmMokeCallBack = xmMokeCallBack;
    }

    public IXMMokeCallBack getXmMokeCallBack() {
        return xmMokeCallBack;
    }
}
