/*
 * Fallback endpoint set for any urlType outside 2 to 5; it assigns no host names before calling
 * setUrl.
 */
package com.zenvonex.basic.config;

public class TestUrl extends BaseUrl {
    public TestUrl() {
        serviceUrl = "http://test.app.portal.example/appService/";
        oauthUrl = "https://test-oauth2.health.portal.example";

        imUrl = "http://test.im.portal.example";
        channelCode = "01";
        aqsUrl = "http://test-aqs.m.portal.example";

        setUrl();
    }
}
