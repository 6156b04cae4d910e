/*
 * Global switches: urlType picks the endpoint set (2 local, 3 UAT, 4 pre, 5 prod, otherwise test).
 */
package com.zenvonex.basic.config;

public class AppConfig {
    // server environment picked by UrlManager
    public static int urlType = 3;
    public static boolean logTag = true;

    public static void setLogTag(boolean tag) {
        logTag = tag;
    }

    public static boolean isLogTag() {
        return logTag;
    }

}
