package com.zenvonex.official.http;

/**
 * 请求参数，与network的RequestParams相同
 */
public class RequestParams<T> extends com.zenvonex.official.network.RequestParams<T> {
}
