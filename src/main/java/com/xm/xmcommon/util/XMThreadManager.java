/*
 * Holds one shared executor for SDK background work and creates a cached thread pool on first use,
 * unless one was injected earlier.
 */
package com.xm.xmcommon.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class XMThreadManager {
    private static ExecutorService sExecutorService;

    public static void execute(Runnable task) {
        getExecutorService().execute(task);
    }

    public static synchronized ExecutorService getExecutorService() {
        if (sExecutorService == null) {
            // In a cached pool, idle threads are reused and new ones are created without limit;
            // all are named xm_sdk_thread and are non-daemon.
            sExecutorService = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "xm_sdk_thread");
                    thread.setDaemon(false);
                    return thread;
                }
            });
        }
        return sExecutorService;
    }

    public static synchronized void setExecutorService(ExecutorService service) {
        // Null is ignored, and a replaced executor is not shut down here.
        if (service != null) {
            XMThreadManager.sExecutorService = service;
        }
    }
}
