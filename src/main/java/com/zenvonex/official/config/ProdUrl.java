/*
 * Sets every static BaseUrl address field for production, including payHost; calling setServer
 * inside this(...) makes the assignments precede BaseUrl's constructor, and the private
 * constructor ignores the returned URL.
 */
package com.zenvonex.official.config;

public class ProdUrl extends BaseUrl {

    public ProdUrl() {
        this(setServer());
    }

    private ProdUrl(String server) {
    }

    private static String setServer() {
        appServiceUrl = "https://app.health.clinic.example/appService/";
        payServiceUrl = "https://pay.health.clinic.example/payment-web/api/v1/unipay/payService";
        oauthUrl = "https://oauth2.health.clinic.example";
        oauthHost = "oauth2.health.clinic.example";
        appHost = "app.health.clinic.example";
        payHost = "pay.health.clinic.example";
        imUrl = "http://m.clinic.example";
        channelCode = "00";
        return appServiceUrl;
    }

}
