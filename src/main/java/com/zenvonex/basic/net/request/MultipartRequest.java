/*
 * Volley POST request that uploads files and text fields as one multipart body and delivers the
 * reply as text. The constructors store the files, part name and RequestParams, then build the
 * MultipartEntity once. getBodyContentType and getBody later read that entity, so every part is
 * added before Volley sends. The reply is decoded in parseNetworkResponse and handed to the
 * listener in a fresh NetResponse.
 */
package com.zenvonex.basic.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Declared on the raw Request type, so deliverResponse receives Object and casts it.
 */
public class MultipartRequest extends Request {
    private final Response.Listener<NetResponse> listener;
    private MultipartEntity multipartEntity = new MultipartEntity();
    private List<File> files;
    private String partName;
    private RequestParams requestParams = null;

    public MultipartRequest(String url, Response.Listener<NetResponse> listener, Response.ErrorListener errorListener, String partName, File file, RequestParams params) {
        super(Method.POST, url, errorListener);
        this.files = new ArrayList<>();
        // A null file leaves the list empty, so only text parts are sent.
        if (file != null) this.files.add(file);
        this.partName = partName;
        this.listener = listener;
        this.requestParams = params;
        buildMultipartBody();
    }

    public MultipartRequest(String url, Response.Listener<NetResponse> listener, Response.ErrorListener errorListener, String partName, List<File> files, RequestParams params) {
        super(Method.POST, url, errorListener);
        this.partName = partName;
        this.listener = listener;
        // The caller's list is kept as given; null is allowed and skipped when building.
        this.files = files;
        this.requestParams = params;
        buildMultipartBody();
    }

    /**
     * File parts come first, each under the same partName, then every RequestParams entry as a
     * UTF-8 text part.
     */
    private void buildMultipartBody() {
        if (files != null) {
            if (files.size() > 0) {
                for (File f : files) {
                    multipartEntity.addPart(partName, new FileBody(f));
                }
                // Logs the file count and the entity length so far.
                long size = multipartEntity.getContentLength();
                LogUtils.logInfo(files.size() + "个，长度：" + size);
            }
        }
        // An exception here, such as from a null key or value, stops adding text parts; parts
        // added before it stay in the entity.
        try {
            if (requestParams != null) {
                if (requestParams.getParams().size() > 0) { //普通参数
                    Iterator<Map.Entry<String, String>> iterator = requestParams.getParams().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        multipartEntity.addPart(entry.getKey().toString(),
                                new StringBody(entry.getValue().toString(), Charset.forName("UTF-8")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getBodyContentType() {
        // The value carries the multipart boundary that separates the parts written by getBody.
        return multipartEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        // An IOException fails the request instead of sending a partial body.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The whole entity, file contents included, is copied into memory before sending.
        try {
            multipartEntity.writeTo(stream);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
            throw new IllegalStateException("Multipart body could not be written", e);
        }
        return stream.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        LogUtils.logInfo("parseNetworkResponse");
        // Headers are only dumped when Volley debug logging is on.
        if (VolleyLog.DEBUG && response.headers != null) {
            for (Iterator i = ((Map) response.headers).entrySet().iterator(); i.hasNext(); ) {
                Map.Entry entry = (Map.Entry) i.next();
                VolleyLog.d(((String) entry.getKey()) + "=" + ((String) entry.getValue()));
            }
        }
        String parsed;
        try {
            // Uses the charset from the reply's Content-Type; Volley's parser falls back to
            // ISO-8859-1 when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Object response) {
        // parseNetworkResponse always yields a String, so the cast holds.
        deliverText((String) response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Unlike ByteArrayRequest, HttpConfig headers are not added, and Volley defaults override
        // request headers on a shared key.
        Map<String, String> headers = requestParams.getHeader();
        headers.putAll(super.getHeaders());
        return headers;
    }

    protected void deliverText(String text) {
        // A new NetResponse per delivery; headers and data stay null.
        NetResponse netResponse = new NetResponse();
        netResponse.text = text;
        listener.onResponse(netResponse);
    }

    /**
     * 通用参数
     *
     * @return
     */
    @Override
    protected Map<String, String> getParams() {
        // The overridden getBody never calls this; these fields already reached the body as text
        // parts in buildMultipartBody.
        return requestParams.getParams();
    }

}
