/*
 * Volley request that sends form fields or a JSON body from RequestParams and passes the reply to
 * a NetResponse listener. parseNetworkResponse stores the reply headers in the one NetResponse
 * this request owns. deliverResponse then uses their Content-Type to fill either raw data or UTF-8
 * text before calling the listener.
 */
package com.zenvonex.basic.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zenvonex.basic.http.HttpConfig;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ByteArrayRequest extends Request<byte[]> {
    private final Response.Listener<NetResponse> listener;
    private RequestParams params = null;
    private NetResponse result = null;

    public ByteArrayRequest(int method, String url, RequestParams params, Response.Listener<NetResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
        result = new NetResponse();
    }

    @Override
    protected Map<String, String> getParams() {
        // Returning null for JSON requests keeps Volley from form-encoding fields, since getBody
        // sends the JSON itself.
        return params.hasJson() ? null : params.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Later putAll calls win on a shared key: request headers first, then Volley defaults,
        // then HttpConfig, then the JSON pair.
        Map<String, String> headers = params.getHeader();
        headers.putAll(super.getHeaders());
        headers.putAll(HttpConfig.getInstance().getHeader());
        if (params.hasJson()) {
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json; charset=UTF-8");
        }
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // 如果是json请求，则直接返回参数字节流
        if (params.hasJson()) {
            // A JSON object takes precedence over a JSON array; with neither set, the default form
            // body is used.
            if (params.getJsonParams() != null) {
                LogUtils.appendParams(params.getJsonParams().toString());
                LogUtils.appendLine();
                return params.getJsonParams().toString().getBytes();
            } else if (params.getJsonArrayParams() != null) {
                LogUtils.appendParams(params.getJsonArrayParams().toString());
                LogUtils.appendLine();
                return params.getJsonArrayParams().toString().getBytes();
            }
        }
        return super.getBody();
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Volley runs this before deliverResponse, which needs these headers to choose between
        // data and text.
        result.headers = response.headers;
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        String type = result.headers.get("Content-Type");
        // For example image/png or application/pdf keeps the bytes in data, while text/html or a
        // missing Content-Type becomes text.
        if (type != null && (type.indexOf("image") != -1 || type.indexOf("pdf") != -1)) {
            result.data = response;
        } else {
            String text = null;
            try {
                text = new String(response, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // text stays null if decoding fails.
            result.text = text;
        }
        listener.onResponse(result);
    }
}
