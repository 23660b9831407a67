/*
 * Queues behaviour events in a database and uploads them in batches of at most BATCH_SIZE, off the
 * calling thread. Each event is inserted and then starts an upload. A static uploading flag,
 * guarded by the class lock, keeps at most one batch in flight. Each successful post deletes that
 * many rows and starts the next batch, so the queue drains until it is empty or a post fails.
 */
package com.xm.xmlog.logger;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.util.XMThreadManager;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.db.AppActivityLogDao;
import com.xm.xmlog.util.XMAppLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Act events: stored in xm_app_act_log, sent oldest first in batches, each batch deleted once the
 * server took it. Rows that could not be sent wait for the next event.
 */
public class ActivityLogger {

    static final int BATCH_SIZE = 20;

    /**
     * True while a batch is being posted. finish resets it on an empty queue, on success and on
     * failure.
     */
    private static boolean uploading;

    public static void appAct(final XMActivityBean bean) {
        XMThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                AppActivityLogDao.getInstance(XMGlobal.getContext()).insetLog(bean);
                uploadNextBatch();
            }
        });
    }

    private static void uploadNextBatch() {
        synchronized (ActivityLogger.class) {
            if (uploading) {
                // An event that arrives during an upload is only stored; a later batch of the
                // running chain, or the next event, picks it up.
                return;
            }
            uploading = true;
        }
        final AppActivityLogDao dao = AppActivityLogDao.getInstance(XMGlobal.getContext());
        // For example, 45 stored rows go out as 20, 20 and 5 over three successive posts.
        final List<XMActivityBean> logs = dao.queryLog(BATCH_SIZE);
        if (logs.isEmpty()) {
            finish();
            return;
        }
        JSONArray data = new JSONArray();
        try {
            for (XMActivityBean log : logs) {
                data.put(new JSONObject()
                        .put("actentryid", log.getActentryid())
                        .put("entrytype", log.getEntrytype())
                        .put("actid", log.getActid())
                        .put("subactid", log.getSubactid())
                        .put("materialid", log.getMaterialid())
                        .put("type", log.getType())
                        .put("timestamp", log.getActTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", data.toString());
        XMAppLogUtil.post(LogApiConstant.getAppActUrl(), params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Deletes as many rows as this batch held.
                dao.deleteLog(logs.size());
                // The flag must be cleared before the recursive call; otherwise the check at the
                // top would return at once and the chain would stop.
                finish();
                uploadNextBatch();
            }

            @Override
            public void onFailure(String error) {
                // The rows stay stored and are retried only when the next event calls appAct.
                finish();
            }
        });
    }

    private static synchronized void finish() {
        uploading = false;
    }
}
