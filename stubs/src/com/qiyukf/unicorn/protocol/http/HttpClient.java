// Stand-in for the Qiyu SDK's HTTP client (com.qiyukf.unicorn.protocol.http.HttpClient). No customer-service
// server can be had here: a request is logged and answered with no response (null).
package com.qiyukf.unicorn.protocol.http;

import android.util.Log;

import java.util.Map;

public class HttpClient {

    private HttpClient() {
    }

    public static String request(String path, Map<String, String> params) {
        Log.i("QIYU", "customer service unavailable, not sent: " + path + " " + params);
        return null;
    }
}
