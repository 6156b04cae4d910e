// Stand-in for xUtils' HttpUtils (com.lidroid.xutils.HttpUtils): file downloads over HttpURLConnection,
// see HttpHandler.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callback) {
        return download(HttpRequest.HttpMethod.GET, url, target, null, autoResume, autoRename, callback);
    }

    public HttpHandler<File> download(HttpRequest.HttpMethod method, String url, String target,
            RequestParams params, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
        return HttpHandler.download(method, url, target, params, autoResume, autoRename, callback);
    }
}
