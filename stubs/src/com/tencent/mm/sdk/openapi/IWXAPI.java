// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi.IWXAPI): the served WeChat
// OpenSDK's IWXAPI plus the old isWXAppSupportAPI check.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI extends com.tencent.mm.opensdk.openapi.IWXAPI {

    /** 已安装的微信客户端是否支持本 SDK 的接口 */
    boolean isWXAppSupportAPI();
}
