package com.zenvonex.basic.config;

public class LocalUrl extends BaseUrl {
    public LocalUrl() {
        serviceUrl = "http://192.168.99.60:8090/appService/";

        oauthUrl = "http://192.168.99.194:8964";
        imUrl = "http://test.im.portal.example";
        channelCode = "01";
        aqsUrl = "http://test-aqs.m.portal.example";

        setUrl();
    }
}
