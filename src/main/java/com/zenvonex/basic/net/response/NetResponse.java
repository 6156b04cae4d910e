/*
 * Carries a reply to listeners: decoded text or raw bytes, plus headers.
 */
package com.zenvonex.basic.net.response;

import java.util.Map;

public class NetResponse {
    public String text;
    public byte[] data;
    public Map<String, String> headers;
}
