// Stand-in for MobTech's SdkManager (com.mob.core.SdkManager): holds the auth info of the current request.
package com.mob.core;

import android.content.Context;

public class SdkManager {

    private static SdkManager instance;

    private AuthInfo authInfo;

    private SdkManager() {
    }

    public static synchronized SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }
}
