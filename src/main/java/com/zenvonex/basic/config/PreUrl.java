/*
 * Endpoint set for urlType 4; it assigns two host names, leaves payHost unassigned and aqsUrl
 * empty, then calls setUrl.
 */
package com.zenvonex.basic.config;

public class PreUrl extends BaseUrl {
    public PreUrl() {
        serviceUrl = "https://pre-app.health.portal.example/appService/";
        oauthUrl = "https://prod-oauth2.health.portal.example";
        oauthHost = "prod-oauth2.health.portal.example";
        ikappHost = "pre-app.health.portal.example";
        imUrl = "http://pre.im.portal.example";
        channelCode = "00";
        aqsUrl = "";

        setUrl();
    }
}
