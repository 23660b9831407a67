/*
 * Lazily created singleton that fans an auth outcome out to registered IObserverListener
 * callbacks. sendMsg stores the code and passes it to every listener in the static list;
 * sendFailed does the same with an error message. The last code is kept, so a listener registered
 * later is handed it at once, but a stored error message is not replayed on registration.
 */
package com.quaritor.common.observer;

import java.util.ArrayList;

public class DouYinAuthManager {
    private static DouYinAuthManager mManager;
    /**
     * Static, so it is shared by every instance and lives as long as the class; listeners stay
     * referenced until unregistered or cleared by emptyList. Duplicates are allowed, and such a
     * listener is called once per entry.
     */
    private static ArrayList<IObserverListener> observerList = new ArrayList<>();

    private String code;
    private String errorMsg;

    /**
     * Synchronized so two threads cannot each create an instance; the other methods take no lock.
     */
    public static synchronized DouYinAuthManager getInstance() {
        if (mManager == null)
            mManager = new DouYinAuthManager();
        return mManager;
    }

    /**
     * Stores the code before notifying, so listeners registered afterwards still receive it
     * through registrationObserver.
     */
    public void sendMsg(String code) {
        this.code = code;
        notifyAlls();
    }

    /**
     * Notifies the new listener at once, so it immediately gets the last code, which may be null.
     */
    public void registrationObserver(IObserverListener observerListener) {
        if (observerList != null && observerListener != null) {
            observerList.add(observerListener);
            observerListener.getAuthResult(code);
        }
        //当数据更新通知它们作出对应的处理
    }

    public void emptyList() {
        if (observerList != null)
            observerList.clear();
    }

    public void unRegistrationObserver(IObserverListener observerListener) {
        if (observerList != null && observerListener != null) {
            // ArrayList.remove drops only the first equal entry, so a listener added twice stays
            // registered once.
            observerList.remove(observerListener);
        }
    }

    //将授权结果通知所有已注册的接口
    private void notifyAlls() {
        // Iterates over a copy, so a callback may register or unregister.
        for (IObserverListener observerListener : new ArrayList<>(observerList)) {
            if (null != observerListener)
                observerListener.getAuthResult(code);
        }
    }

    /**
     * Keeps the message and notifies listeners with it; the stored code is left as it was.
     */
    public void sendFailed(String errorMsg) {
        this.errorMsg = errorMsg;
        notifyFailed();
    }

    private void notifyFailed() {
        for (IObserverListener observerListener : new ArrayList<>(observerList)) {
            if (null != observerListener)
                observerListener.getAuthFailed(errorMsg);
        }
    }

}
