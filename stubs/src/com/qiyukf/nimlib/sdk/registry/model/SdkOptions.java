// Stand-in for the NIM SDK's SdkOptions (com.qiyukf.nimlib.sdk.registry.model.SdkOptions).
package com.qiyukf.nimlib.sdk.registry.model;

public class SdkOptions {

    public boolean reportEnabled = true;
    public boolean debugEnabled;
    public boolean monitorEnabled = true;
}
