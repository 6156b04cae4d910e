// Stand-in for ShareSDK's Alipay platform (cn.sharesdk.alipay.friends.Alipay); see Platform.
package cn.sharesdk.alipay.friends;

import cn.sharesdk.framework.Platform;

public class Alipay extends Platform {

    public static final String NAME = "Alipay";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable clientNotExist() {
        return new IllegalStateException("Alipay client is not installed");
    }
}
