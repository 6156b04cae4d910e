package com.zenvonex.official.config;

public class TestUrl extends BaseUrl {
    static {
        appServiceUrl = "http://test.app.clinic.example/appService/";
        payServiceUrl = "http://192.168.99.152:8080/payment-web/api/v1/unipay/payService";
        oauthUrl = "http://192.168.99.194:8964";
        imUrl = "http://test.im.clinic.example";
        channelCode = "01";
    }
}
