package com.zenvonex.official.network;

/**
 * 旧版请求参数，与basic的RequestParams相同（表单参数、JSON参数、header、cookie、登录header）
 */
public class RequestParams<T> extends com.zenvonex.basic.http.RequestParams<T> {
}
