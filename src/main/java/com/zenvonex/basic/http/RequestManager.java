/*
 * Sends HTTP requests through one shared Volley queue. getInstance lazily builds the singleton,
 * whose constructor creates and starts a queue with no cache and an OkHttpStack network. doRequest
 * and uploadFiles wrap the caller's ResultCallback in a ResponseHandler and an ErrorHandler.
 * Before queueing, add gives every request the same tag, no caching, a 15-second timeout and no
 * retries. cancelAll then cancels by tag or cancels everything.
 */
package com.zenvonex.basic.http;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;
import com.zenvonex.basic.net.request.ByteArrayRequest;
import com.zenvonex.basic.net.request.MultipartRequest;
import com.zenvonex.basic.util.LogUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 网络请求入口：请求经 Volley（OkHttpStack）发出，结果以 NetResponse 交给 ResultCallback，
 * 网络错误以 VolleyError 交给 ResultCallback.onFailed。回调在主线程执行。
 */
public class RequestManager {
    // 所有请求共用的标记，cancelAll 按它取消
    public static final String TAG = "VolleyTask";
    // 超时 15 秒，不重试（避免重复提交）
    private static final int TIMEOUT_MS = 15000;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile RequestManager instance = null;

    private final RequestQueue queue;

    private RequestManager() {
        queue = new RequestQueue(new NoCache(), new BasicNetwork(new OkHttpStack()));
        // The queue is started once here, so requests added later are dispatched without further
        // setup.
        queue.start();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * @param method   Volley 的请求方式（0 GET，1 POST ...）
     * @param url      完整地址
     * @param params   参数，可为 null；有 JSON 时以 JSON 为请求体，否则为表单（GET、DELETE 时拼在地址后）
     * @param callback 结果回调
     */
    public void doRequest(int method, String url, RequestParams params, ResultCallback callback) {
        if (params == null)
            params = new RequestParams();
        String requestUrl = url;
        if ((method == Request.Method.GET || method == Request.Method.DELETE)
                && !params.hasJson() && params.getParams().size() > 0) {
            requestUrl = appendQuery(url, params.getParams());
        }
        LogUtils.appendUrl(requestUrl);
        if (!params.hasJson() && params.getParams().size() > 0) {
            LogUtils.appendParams(params.getParams().toString());
        }

        ByteArrayRequest request = new ByteArrayRequest(method, requestUrl, params,
                new ResponseHandler(this, callback), new ErrorHandler(this, callback));
        add(request);
    }

    /**
     * 上传文件：multipart 表单，文件都放在 partName 下，params 中的参数作为文本部分
     */
    public void uploadFiles(String url, RequestParams params, String partName, List<File> files, ResultCallback callback) {
        if (params == null)
            params = new RequestParams();
        LogUtils.appendUrl(url);
        MultipartRequest request = new MultipartRequest(url, new ResponseHandler(this, callback),
                new ErrorHandler(this, callback), partName, files, params);
        add(request);
    }

    /**
     * 取消请求；tag 为空时取消全部
     */
    public void cancelAll(Object tag) {
        if (tag == null || "".equals(tag)) {
            // A filter that accepts every request cancels the whole queue, whatever the tags.
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        } else {
            // Every request added through add carries TAG, so cancelAll(TAG) also cancels all of
            // them.
            queue.cancelAll(tag);
        }
    }

    private void add(Request<?> request) {
        request.setTag(TAG);
        request.setShouldCache(false);
        // With zero retries, a request that times out fails once after 15000 ms instead of being
        // sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    private static String appendQuery(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // Uses '&' when the URL already has a query; for example, "p?x=1" plus a=1 gives
        // "p?x=1&a=1".
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        boolean first = true;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!first)
                    sb.append('&');
                first = false;
                // Keys and values are URL-encoded as UTF-8, and a null value becomes an empty
                // string. Because the map is a HashMap, the order of the pairs is not fixed.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("RequestManager.appendQuery " + e.toString());
        }
        return sb.toString();
    }
}
