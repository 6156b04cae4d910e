// Stand-in for the NIM SDK's SdkInfo (com.qiyukf.nimlib.sdk.registry.model.SdkInfo): name, app key, version.
package com.qiyukf.nimlib.sdk.registry.model;

public class SdkInfo {

    public final String name;
    public final String appKey;
    public final String version;

    public SdkInfo(String name, String appKey, String version) {
        this.name = name;
        this.appKey = appKey;
        this.version = version;
    }
}
