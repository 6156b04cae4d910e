/*
 * Endpoint set for urlType 3, the value AppConfig starts with, so UrlManager builds it unless the
 * type changes; all three host names are set before setUrl.
 */
package com.zenvonex.basic.config;

public class UatUrl extends BaseUrl {
    public UatUrl() {
        serviceUrl = "https://newuat-app.health.portal.example/appService/";

        oauthUrl = "https://newuat-oauth2.health.portal.example";

        ikappHost = "newuat-app.health.portal.example";
        oauthHost = "newuat-oauth2.health.portal.example";
        payHost = "newuat.paynew.portal.example";

        imUrl = "http://newuat.im.portal.example";
        channelCode = "01";
        aqsUrl = "";
        setUrl();
    }
}
