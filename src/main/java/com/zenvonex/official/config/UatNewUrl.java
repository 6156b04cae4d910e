/*
 * Sets the static BaseUrl address fields for the new UAT environment before BaseUrl's constructor
 * runs, since setServer is evaluated as the this(...) argument and its result is ignored.
 */
package com.zenvonex.official.config;

public class UatNewUrl extends BaseUrl {

    public UatNewUrl() {
        this(setServer());
    }

    private UatNewUrl(String server) {
    }

    private static String setServer() {
        appServiceUrl = "https://newuat-app.health.clinic.example/appService/";
        payServiceUrl = "http://newuat.paynew.clinic.example/payment-web/api/v1/unipay/payService";
        oauthUrl = "https://newuat-oauth2.health.clinic.example";
        appHost = "newuat-app.health.clinic.example";
        oauthHost = "newuat-oauth2.health.clinic.example";
        payHost = "newuat.paynew.clinic.example";
        imUrl = "http://newuat.im.clinic.example";
        channelCode = "00";
        return appServiceUrl;
    }

}
