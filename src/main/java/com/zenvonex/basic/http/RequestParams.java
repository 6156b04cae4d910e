/*
 * Collects one request's form fields, optional JSON body and headers for RequestManager. hasJson
 * decides between sending JSON and sending a form. The header map is returned live, so callers,
 * setCookie and setLoginHeader all write into the same map.
 */
package com.zenvonex.basic.http;

import com.zenvonex.basic.util.Base64Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的参数：表单参数、JSON 请求体（JSONObject 或 JSONArray）和请求头。
 * 设置了 JSON 请求体的请求以 JSON 发送，否则以表单发送（GET 时拼在地址后）。
 */
public class RequestParams<T> extends com.lidroid.xutils.http.RequestParams {
    // oauth 客户端凭据（真实值不在代码中）
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    /**
     * setLoginHeader joins this with CLIENT_ID as "id:secret" and Base64-encodes the result.
     */
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    private final Map<String, String> params = new HashMap<String, String>();
    private final Map<String, String> header = new HashMap<String, String>();
    private JSONObject jsonParams = null;
    private JSONArray jsonArrayParams = null;

    public RequestParams() {
    }

    public void addParams(String key, Object value) {
        // Values are stored as strings, with null stored as ""; for example, addParams("page", 2)
        // stores "2". A repeated key replaces the old value.
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public void addParams(Map<String, ?> map) {
        // A null map adds nothing.
        if (map == null)
            return;
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            addParams(entry.getKey(), entry.getValue());
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setJsonParams(JSONObject json) {
        this.jsonParams = json;
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void setJsonArrayParams(JSONArray jsonArray) {
        this.jsonArrayParams = jsonArray;
    }

    public JSONArray getJsonArrayParams() {
        return jsonArrayParams;
    }

    /**
     * 是否以 JSON 作为请求体
     */
    public boolean hasJson() {
        // Either kind of JSON body is enough, and doRequest then does not turn the form map into a
        // query string.
        return jsonParams != null || jsonArrayParams != null;
    }

    /**
     * 请求头（可直接修改）
     */
    public Map<String, String> getHeader() {
        return header;
    }

    public void addHeader(String key, String value) {
        header.put(key, value);
    }

    /**
     * appService 的会话：以 APP_SERVICE_SESSION cookie 发送，空值不发送
     */
    public void setCookie(String sessionId) {
        // A null or empty id leaves the headers unchanged; otherwise it replaces any existing
        // Cookie header.
        if (sessionId != null && sessionId.length() > 0)
            header.put("Cookie", "APP_SERVICE_SESSION=" + sessionId);
    }

    /**
     * oauth 服务的客户端认证头
     */
    public void setLoginHeader() {
        // getBytes here uses the platform default charset.
        header.put("Authorization", "Basic " + Base64Utils.encode((CLIENT_ID + ":" + CLIENT_SECRET).getBytes()));
    }
}
