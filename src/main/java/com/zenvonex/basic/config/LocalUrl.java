/*
 * Endpoint set for urlType 2 whose service, OAuth, H5 and aqs addresses all derive from localUrl,
 * read once at class load; setUrl runs last.
 */
package com.zenvonex.basic.config;

public class LocalUrl extends BaseUrl {
    // 本地服务地址（app 服务、认证服务和 H5 页面共用）：取自系统属性 zenvonex.local.url，未设置时为本机 8090 端口
    public static String localUrl = System.getProperty("zenvonex.local.url", "http://127.0.0.1:8090");

    public LocalUrl() {
        serviceUrl = localUrl + "/appService/";

        oauthUrl = localUrl;
        imUrl = localUrl + "/h5";
        channelCode = "01";
        aqsUrl = localUrl + "/aqs";

        setUrl();
    }
}
