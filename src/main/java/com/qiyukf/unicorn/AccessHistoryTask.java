/*
 * Reports one page visit. When the background task runs, it sends the app key, device id, page uri
 * and title as four named fields to the access-history web API endpoint. Failures are printed and
 * dropped, so a lost report never reaches the caller.
 */
package com.qiyukf.unicorn;

import com.qiyukf.unicorn.storage.DeviceStore;
import com.qiyukf.unicorn.thread.BackgroundTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面访问记录上报任务
 */
final class AccessHistoryTask extends BackgroundTask {

    final UnicornInnerProtocol owner;

    final String uri;

    final String title;

    AccessHistoryTask(UnicornInnerProtocol owner, String taskName, String uri, String title) {
        super(taskName);

        this.owner = owner;
        this.uri = uri;
        this.title = title;
    }

    /**
     * Device id and app key are read when the task runs, not when it is constructed, and any
     * throwable from the request is swallowed here.
     */
    private Void postAccessHistory() {
        String deviceId = DeviceStore.getDeviceId();
        String appKey = UnicornInnerProtocol.getAppKey();
        String uri = this.uri;
        String title = this.title;
        Map<String, String> items = new HashMap<>(4);
        items.put("appkey", appKey);
        items.put("deviceid", deviceId);
        items.put("uri", uri);
        items.put("title", title);
        try {
            com.qiyukf.unicorn.protocol.http.HttpClient.request("/webapi/user/accesshistory.action", items);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected final Object doInBackground() {
        return postAccessHistory();
    }
}
