package com.zenvonex.official.http.response;

import java.util.Map;

/**
 * HTTP请求返回的response
 */
public class HttpResponse {
    /**
     * response的业务主体，字符串格式
     */
    public String body;
    /**
     * 返回的HTTP header信息
     */
    public Map<String, String> headers;
    /**
     * 原始的返回内容
     */
    public byte[] rawBytes;
}
