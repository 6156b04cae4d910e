/*
 * Sets the static BaseUrl address fields for the pre environment; setServer runs as the argument
 * of this(...), so the assignments happen before BaseUrl's constructor, and payHost keeps its
 * previous value.
 */
package com.zenvonex.official.config;

public class PreUrl extends BaseUrl {
    public PreUrl() {
        this(setServer());
    }

    private PreUrl(String server) {
    }

    private static String setServer() {
        appServiceUrl = "https://pre-app.health.clinic.example/appService/";
        payServiceUrl = "http://paynew.clinic.example/payment-web/api/v1/unipay/payService";
        oauthUrl = "https://prod-oauth2.health.clinic.example";
        oauthHost = "prod-oauth2.health.clinic.example";
        appHost = "pre-app.health.clinic.example";
        imUrl = "http://pre.m.clinic.example";
        channelCode = "00";
        return appServiceUrl;
    }

}
