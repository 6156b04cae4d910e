// Stand-in for MobTech's SdkChecker (com.mob.core.SdkChecker): whether an authorisation request may carry the
// product's config (a context is needed for it).
package com.mob.core;

import android.content.Context;

public class SdkChecker {

    private SdkChecker() {
    }

    public static boolean isAuthorizable(Context context) {
        return context != null;
    }
}
