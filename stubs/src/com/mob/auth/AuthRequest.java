// Stand-in for MobTech's AuthRequest (com.mob.auth.AuthRequest), a sign-in service. No MobTech server can be
// had here: no request is authorised, the token is null.
package com.mob.auth;

import android.content.Context;
import android.util.Log;

import com.mob.core.AuthInfo;

public class AuthRequest {

    public String authorize(Context context, AuthInfo info) {
        Log.i("MobAuth", "authorisation service unavailable, no token for " + info.getProductTag());
        return null;
    }

    public String authorize(Context context) {
        Log.i("MobAuth", "authorisation service unavailable, no token");
        return null;
    }
}
