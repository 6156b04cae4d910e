/*
 * Endpoint set for urlType 5 and, with UatUrl, one of two here assigning all three host names
 * UrlManager publishes; setUrl runs last.
 */
package com.zenvonex.basic.config;

public class ProdUrl extends BaseUrl {
    public ProdUrl() {
        serviceUrl = "https://app.health.portal.example/appService/";
        oauthUrl = "https://oauth2.health.portal.example";
        oauthHost = "oauth2.health.portal.example";
        ikappHost = "app.health.portal.example";
        payHost = "pay.health.portal.example";
        imUrl = "http://m.portal.example";
        channelCode = "00";
        aqsUrl = "";

        setUrl();
    }
}
