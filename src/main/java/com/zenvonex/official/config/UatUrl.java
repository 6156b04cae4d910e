/*
 * Sets the static BaseUrl address fields for UAT, evaluated inside this(...) so they precede
 * BaseUrl's constructor; imUrl is the same address UatNewUrl uses.
 */
package com.zenvonex.official.config;

public class UatUrl extends BaseUrl {
    public UatUrl() {
        this(setServer());
    }

    private UatUrl(String server) {
    }

    private static String setServer() {
        appServiceUrl = "https://uat-app.health.clinic.example/appService/";
        payServiceUrl = "https://uat-pay.health.clinic.example/payment-web/api/v1/unipay/payService";
        oauthUrl = "https://uat-oauth2.health.clinic.example";
        appHost = "uat-app.health.clinic.example";
        oauthHost = "uat-oauth2.health.clinic.example";
        payHost = "uat-pay.health.clinic.example";
        imUrl = "http://newuat.im.clinic.example";
        channelCode = "00";
        return appServiceUrl;
    }

}
