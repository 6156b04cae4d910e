// Stand-in for the Qiyu SDK's YSFOptions (com.qiyukf.unicorn.api.YSFOptions): SDK options; the stand-in has
// none to set.
package com.qiyukf.unicorn.api;

public class YSFOptions {

    public static final YSFOptions DEFAULT = new YSFOptions();
}
