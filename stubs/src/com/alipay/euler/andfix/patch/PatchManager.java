// Stand-in for AndFix's hot-patch manager (com.alipay.euler.andfix.patch.PatchManager). Patching methods in
// a running app cannot be had here: it loads and applies no patch, and logs that it did not.
package com.alipay.euler.andfix.patch;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class PatchManager {

    private static final String TAG = "PatchManager";

    private final Context context;
    private String appVersion;

    public PatchManager(Context context) {
        this.context = context;
    }

    public void init(String appVersion) {
        this.appVersion = appVersion;
    }

    public void loadPatch() {
        Log.i(TAG, "hot patching unavailable, no patch loaded (app version " + appVersion + ")");
    }

    public void addPatch(String path) throws IOException {
        Log.i(TAG, "hot patching unavailable, patch not applied: " + path);
    }

    public void removeAllPatch() {
        Log.i(TAG, "hot patching unavailable, no patch to remove");
    }
}
