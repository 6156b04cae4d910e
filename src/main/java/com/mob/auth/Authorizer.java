/*
 * Obtains a token by first storing the given settings with SdkManager, then asking a new
 * AuthRequest to authorize. The settings are passed to the request only when they are present and
 * SdkChecker allows it.
 */
package com.mob.auth;

import android.content.Context;

import com.mob.core.AuthInfo;
import com.mob.core.SdkChecker;
import com.mob.core.SdkManager;

public final class Authorizer {
	
	public static String authorize(Context context, AuthConfig config) {
		// Wraps the public config so both overloads share one synchronized path.
		return authorize(context, new ConfigAdapter(config));
	}
	
	public static synchronized String authorize(Context context, AuthInfo config) {
		SdkManager.getInstance(context).setAuthInfo(config);
		AuthRequest authRequest = new AuthRequest();
		String token;
		// Null settings, or a context SdkChecker rejects, fall back to the settings-free request.
		if (config != null && SdkChecker.isAuthorizable(context)) {
			token = authRequest.authorize(context, config);
		} else {
			token = authRequest.authorize(context);
		}
		return token;
	}
	
}
