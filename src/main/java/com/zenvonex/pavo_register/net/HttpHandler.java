/*
 * Sends one HTTP request per sendRequest call through an Apache HttpClient built from the shared
 * HttpEngine, then reports the outcome to an HttpCallback by posting a callback object to a
 * main-looper Handler. The address is cleaned into the url field, a GET or POST request is built
 * and stored in request, the headers map is URL-encoded onto it, and the call blocks in
 * client.execute. Headers set with addHeaders or setHeaders persist across requests on the same
 * instance. cancel acts on whichever request and listener the latest sendRequest stored.
 */
package com.zenvonex.pavo_register.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenvonex.official.util.LogUtil;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.pavo_register.engine.EngineHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpHandler {

    /**
     * Used to encode headers and form or JSON bodies, and as the default charset when decoding
     * JSON-variant responses.
     */
    private final String charset = "utf-8";

    private boolean useGzip = false;
    private boolean postJsonEnabled = false;

    /** 请求的地址 */
    private String url;
    /** 头部参数 */
    private Map<String, String> headers = new HashMap<String, String>();

    /** 上下文 */
    private Context context;

    /** 请求对象 */
    private HttpRequestBase request, uploadRequest;
    /** 回调接口 */
    private HttpCallback listener;

    /** handler */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final byte[][] EMPTY_BYTE_ARRAYS = {{}, {}};

    public enum RequestMethod {
        POST, GET
    }

    /**
     * customHeaders runs here and again before every request, so an overriding subclass can both
     * seed and refresh headers.
     */
    public HttpHandler() {
        customHeaders();
    }

    /**
     * Each call asks the EngineHolder singleton's engine for a new client configured with its
     * current proxy for context, so every request gets its own client.
     */
    private HttpClient getHttpClient(String url) {
       HttpEngine httpEngine = EngineHolder.getInstance().getHttpEngine();
        return httpEngine.createHttpClient(
                httpEngine.getCurrentProxy(context));
    }

    /**
     * Runs the customHeaders hook first so its additions are included, then adds every entry with
     * its value URL-encoded in UTF-8; for example a value "a b/c" is sent as "a+b%2Fc". An
     * encoding failure is only logged and that header is skipped.
     */
    private void applyHeaders(HttpRequestBase req) {
        customHeaders();
        LogUtil.d("headers:" + headers);
        for (Entry<String, String> entry : headers.entrySet()) {
            try {
				req.addHeader(entry.getKey().toString(),
						URLEncoder.encode(entry.getValue().toString(), charset));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
    }

    private void encodeUrl(String url) {
        this.url = url.trim();
        this.url = this.url
        		.replaceAll("\r\n", "")
        		.replaceAll("\r", "")
        		.replaceAll("\n", "")
        		.replaceAll(" ", "%20");
    }

    /**
     * 添加用户需要的HTTP头部参数
     *
     * @param params Map<String, String>
     */
    public void addHeaders(Map<String, String> params) {
        // Null or empty input does nothing; otherwise entries merge into the existing headers, a
        // repeated key replaces its old value and a null value is stored as an empty string.
        if (params == null || params.isEmpty()) {
        } else {
            for (Entry<String, String> entry : params.entrySet()) {
                this.headers.put(entry.getKey().toString(), entry.getValue() == null ? "" : entry.getValue()
                        .toString());
            }
        }
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Aborts only the request stored by the latest sendRequest, and only if it is not already
        // aborted.
        if (request != null && !request.isAborted()) {
            request.abort();
        }
        // The listener is told of cancellation whenever one was stored, even if no request is in
        // flight.
        if (listener != null) {
            listener.onHttpCancelled();
        }
    }

    /**
     * 取消上传
     */
    public void cancelUpload() {
        // Acts on uploadRequest alone and, unlike cancel, notifies no listener.
        if (uploadRequest != null && !uploadRequest.isAborted()) {
            uploadRequest.abort();
        }
    }

    /**
     * Empty hook called from the constructor and from applyHeaders; overriding it lets a subclass
     * add to headers before each request.
     */
    public void customHeaders() {

    }

    @Deprecated
    public boolean postJson() {
        return postJsonEnabled;
    }

    public void sendRequest(RequestMethod method, String url, Map<String, String> params,
                            final HttpCallback listener) {

        LogUtil.d("===url: " + method + ", " + url);
        // An empty or null URL returns at once, posting no callback.
        if (TextUtils.isEmpty(url))
            return;
        encodeUrl(url);

        HttpClient client = getHttpClient(url);

        // Stored so that cancel can notify the same listener later.
        this.listener = listener;
        switch (method) {
            case POST:
                request = new HttpPost(this.url);
                // Params become a form-encoded body with null values sent empty, so {a=1, b=null}
                // produces a=1&b=, in the map's iteration order.
                if (params != null && !params.isEmpty()) {
                    try {
                        List<NameValuePair> pair = new ArrayList<NameValuePair>();
                        for (Entry<String, String> entry : params.entrySet()) {
                            pair.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue() == null ? ""
                                    : entry.getValue().toString()));
                        }
                        ((HttpPost) request).setEntity(new UrlEncodedFormEntity(pair, charset));

                        LogUtil.d("HttpHandler.sendRequest. postJson = " + params.toString());

                    } catch (Exception e) {
			    		e.printStackTrace();
			    		if (listener != null) {
			    			// If building the body fails, the error goes to the listener and the
			    			// method returns before anything is executed.
			    			mainHandler.post(new PostExceptionCallback(this, listener, e));
			    		}
			    		return;
			    	}
                }
                break;
            case GET:
                request = new HttpGet(this.url);
                // GET never adds params to the URL; any non-null map, even an empty one, only logs
                // an error, so a query string must already be part of url.
                if (params != null) {
                    LogUtil.e("Http GET Request unable to auto assemble any params, please check your url");
                }
                break;
            default:
                // Both enum values have cases above, so this throw only guards a value without a
                // case.
                throw new UnsupportedOperationException("method " + method.name());
        }

        // Headers are copied onto the request here, so header changes made after this point do not
        // affect this request.
        applyHeaders(request);
        String message = "";
        String result;
        try {
            // execute blocks the calling thread; results reach the listener through mainHandler,
            // so the callbacks run on the main thread.
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // Without a charset argument EntityUtils falls back to ISO-8859-1 when the
                // response names none, while the JSON variant falls back to UTF-8.
                result = EntityUtils.toString(response.getEntity());
                LogUtil.d("==HttpHandler.response: " + result);
                if (listener != null) {
                    // A body containing an HTML doctype line goes to HtmlResponseCallback instead
                    // of the success callback, and the method returns before the toast step.
                    if (result.contains("<!DOCTYPE html PUBLIC ")) {
                        mainHandler.post(new HtmlResponseCallback(this, listener));
                        return;
                    }
                    mainHandler.post(new StringSuccessCallback(this, listener, result));
                }
            } else {
                if (listener != null) {
                    // Only status 500 gets a toast message; other non-200 codes reach the listener
                    // with just the status code.
                    message = statusCode == 500 ? "服务器又去开小差了, 请稍后重试" : "";
                    mainHandler.post(new StatusErrorCallback(this, listener, statusCode));
                }
            }
        } catch (UnknownHostException e) {
            // This catch must come before the IOException one, its superclass, or host lookup
            // failures would be handled as generic I/O errors.
            e.printStackTrace();
            message = "当前网络不可用，请检查您的网络设置";
            if (listener != null) {
                mainHandler.post(new UnknownHostCallback(this, listener));
            }
        } catch (IOException e) {
            // Only an exception message containing "timed out" sets a toast; other I/O failures
            // reach the listener without one.
            if (e.getMessage() != null && e.getMessage().contains("timed out")) {
                message = "无法连接到服务器, 请检查您的网络设置";
            }
            e.printStackTrace();
            // Aborting marks the stored request as aborted, so a later cancel skips abort but
            // still notifies the listener.
            request.abort();
            if (listener != null) {
                mainHandler.post(new IoErrorCallback(this, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "数据异常，请刷新重试";
            if (listener != null) {
                mainHandler.post(new ExceptionCallback(this, listener));
            }
        } finally {
            // Runs on every path that reaches execute, including the HTML early return, so the
            // client's connections are shut down once the response is handled.
            if (client != null)
                client.getConnectionManager().shutdown();
        }

        // A message set by one of the cases above is shown after shutdown, from whichever thread
        // called sendRequest.
        if (!StringUtil.isEmpty(message)) {
            ToastUtil.getInstance().showMessage(message);
        }
    }

    /**
     * Follows the same flow as the form variant, but sends the JSON object as the body and sets no
     * toast messages.
     */
    public void sendRequest(RequestMethod method, String url, JSONObject params,
                            final HttpCallback listener) {

        LogUtil.d("===url: " + method + ", " + url);
        if (TextUtils.isEmpty(url))
            return;
        encodeUrl(url);

        HttpClient client = getHttpClient(url);

        this.listener = listener;
        switch (method) {
            case POST:
                request = new HttpPost(this.url);
                if (params != null) {
                    try {
                        // The whole object becomes the body in UTF-8 with content type
                        // application/json, so {"id":1} is sent as exactly that text.
                        StringEntity entity = new StringEntity(params.toString(), charset);
                        entity.setContentType("application/json");
                        ((HttpPost) request).setEntity(entity);

                        LogUtil.d("HttpHandler.sendRequest. postJson = " + params.toString());

                    } catch (Exception e) {
			    		e.printStackTrace();
			    		if (listener != null) {
			    			mainHandler.post(new JsonPostExceptionCallback(this, listener, e));
			    		}
			    		return;
			    	}
                }
                break;
            case GET:
                request = new HttpGet(this.url);
                if (params != null) {
                    LogUtil.e("Http GET Request unable to auto assemble any params, please check your url");
                }
                break;
            default:
                throw new UnsupportedOperationException("method " + method.name());
        }

        applyHeaders(request);
        String result;
        try {
            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                // Decodes with UTF-8 when the response names no charset.
                result = EntityUtils.toString(response.getEntity(), charset);
                LogUtil.d("==HttpHandler.response: " + result);
                if (listener != null) {
                    // HTML pages go to JsonHtmlResponseCallback and skip the success callback.
                    if (result.contains("<!DOCTYPE html PUBLIC ")) {
                        mainHandler.post(new JsonHtmlResponseCallback(this, listener));
                        return;
                    }
                    mainHandler.post(new JsonSuccessCallback(this, listener, result));
                }
            } else {
                if (listener != null) {
                    mainHandler.post(new JsonStatusErrorCallback(this, listener, statusCode));
                }
            }
        } catch (UnknownHostException e) {
            // Caught before IOException because UnknownHostException is its subclass.
            e.printStackTrace();
            if (listener != null) {
                mainHandler.post(new JsonUnknownHostCallback(this, listener));
            }
        } catch (IOException e) {
            e.printStackTrace();
            request.abort();
            if (listener != null) {
                mainHandler.post(new JsonIoErrorCallback(this, listener));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                mainHandler.post(new JsonExceptionCallback(this, listener));
            }
        } finally {
            if (client != null)
                client.getConnectionManager().shutdown();
        }
    }

    /**
     * Replaces all headers with the given entries, but null or empty input keeps the current
     * headers instead of clearing them.
     */
    public void setHeaders(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
        } else {
            headers.clear();
            for (Entry<String, String> entry : params.entrySet()) {
                this.headers.put(entry.getKey().toString(), entry.getValue() == null ? "" : entry.getValue()
                        .toString());
            }
        }
    }

    @Deprecated
    public void setPostJson(boolean postJsonEnabled) {
        this.postJsonEnabled = postJsonEnabled;
    }

    public void setUseGzip(boolean useGzip) {
        this.useGzip = useGzip;
    }
}
