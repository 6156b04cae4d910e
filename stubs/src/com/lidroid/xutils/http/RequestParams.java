// Stand-in for xUtils' RequestParams (com.lidroid.xutils.http.RequestParams): the headers sent with a
// request. The app's com.zenvonex.basic.http.RequestParams extends it (its addHeader/getHeader override
// these) to be passed to HttpUtils.download.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** 要发送的请求头 */
    public Map<String, String> getHeader() {
        return headers;
    }
}
