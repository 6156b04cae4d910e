// Stand-in for the NIM SDK's registry (com.qiyukf.nimlib.sdk.SdkRegistry): remembers the SDKs registered in
// this process.
package com.qiyukf.nimlib.sdk;

import android.content.Context;

import com.qiyukf.nimlib.sdk.registry.model.SdkInfo;
import com.qiyukf.nimlib.sdk.registry.model.SdkOptions;

import java.util.LinkedHashMap;
import java.util.Map;

public class SdkRegistry {

    private static final SdkRegistry INSTANCE = new SdkRegistry();

    private final Map<String, SdkInfo> sdks = new LinkedHashMap<>();

    private SdkRegistry() {
    }

    public static SdkRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, SdkInfo info, SdkOptions options) {
        sdks.put(info.name, info);
    }

    public synchronized SdkInfo get(String name) {
        return sdks.get(name);
    }
}
