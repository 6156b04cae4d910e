package com.zenvonex.official.network;

/**
 * 与HttpResponseListener同形的请求回调，RequestManager按HttpResponseListener处理
 */
public interface RequestCallback extends HttpResponseListener {
}
