package com.zenvonex.official.http;

import com.zenvonex.official.network.RequestManager;

/**
 * 网络请求入口，与network的RequestManager为同一个（getInstance、doRequest、cancelAll）
 */
public class HttpManager extends RequestManager {
}
