/*
 * Sets the test environment's service, pay, OAuth and IM addresses with channel code 01; appHost,
 * oauthHost and payHost are not assigned, so they keep values from any earlier environment.
 */
package com.zenvonex.official.config;

public class TestUrl extends BaseUrl {
    public TestUrl() {
        this(setServer());
    }

    private TestUrl(String server) {
    }

    private static String setServer() {
        appServiceUrl = "http://test.app.clinic.example/appService/";
        payServiceUrl = "http://192.168.99.152:8080/payment-web/api/v1/unipay/payService";
        oauthUrl = "http://192.168.99.194:8964";
        imUrl = "http://test.im.clinic.example";
        channelCode = "01";
        return appServiceUrl;
    }
}
