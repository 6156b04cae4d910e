/*
 * Handles the token-refresh reply to CommonRequest.refreshToken. When error_code is "0", it copies
 * access_token, refresh_token and expires_in into the current UserAccount and saves that account
 * through UserManager. Any other code, any parse exception and any network failure only produce a
 * log line or a stack trace, and the stored tokens stay as they were.
 */
package com.zenvonex.official.network;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.LeafApplication;
import com.zenvonex.official.account.UserAccount;
import com.zenvonex.official.account.UserManager;
import com.zenvonex.official.account.entity.LoginResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;

/**
 * 刷新token：成功时把新的token保存到当前账户
 */
class RefreshTokenListener implements HttpResponseListener {

	@Override
	public void onSuccess(HttpResponse response) {
		LeafLogger.d("refreshToken onSuccess >>>>> " + response.body);
		try {
			LoginResult result = JSON.parseObject(response.body, LoginResult.class);
			// If parsing yields null, this field access throws, and the catch below leaves the
			// account unchanged.
			if ("0".equals(result.error_code)) {
				Context context = LeafApplication.getContext();
				UserAccount account = UserManager.getAccount(context);
				account.accessToken = result.access_token;
				account.refreshToken = result.refresh_token;
				account.expiresIn = result.expires_in;
				UserManager.saveLoginInfo(context, account);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailed(VolleyError error) {
		LeafLogger.d("refreshToken onFailed >>>>> " + error.getMessage());
	}
}
