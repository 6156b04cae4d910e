/*
 * Points every service root of the old endpoint set at one local root and fixes the channel code.
 */
package com.zenvonex.official.config;

/**
 * 本地环境（basic.config.AppConfig.urlType 2）：服务地址取自basic.config.LocalUrl.localUrl（系统属性zenvonex.local.url），
 * 与basic的LocalUrl为同一服务。父类的接口地址在创建时由静态的服务地址拼成，所以每次创建前先按当前的localUrl设置服务地址。
 */
public class LocalUrl extends BaseUrl {

    /**
     * setServer runs as the argument to this(...), which Java evaluates before the implicit
     * super() call, so the parent's field initialisers see the new roots.
     */
    public LocalUrl() {
        this(setServer(com.zenvonex.basic.config.LocalUrl.localUrl));
    }

    private LocalUrl(String localUrl) {
    }

    /**
     * With root L, the app and pay roots both become L/appService/ and the auth root is L itself.
     */
    private static String setServer(String localUrl) {
        appServiceUrl = localUrl + "/appService/";
        payServiceUrl = localUrl + "/appService/";
        oauthUrl = localUrl;
        oauthHost = "127.0.0.1";
        appHost = "127.0.0.1";
        payHost = "127.0.0.1";
        imUrl = localUrl + "/h5";
        channelCode = "01";
        return localUrl;
    }
}
