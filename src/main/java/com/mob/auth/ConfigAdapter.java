/*
 * Forwards each AuthInfo getter to the wrapped AuthConfig, so Authorizer can accept public
 * configs.
 */
package com.mob.auth;

import com.mob.core.AuthInfo;

/**
 * Exposes an {@link AuthConfig} as an {@link AuthInfo}.
 */
final class ConfigAdapter implements AuthInfo {
	
	/**
	 * Read on every getter call, so results reflect the wrapped object at call time.
	 */
	final AuthConfig config;
	
	ConfigAdapter(AuthConfig config) {
		this.config = config;
	}

	@Override
	public int getSdkver() {
		return config.getSdkver();
	}

	@Override
	public String getProductTag() {
		return config.getProductTag();
	}

	@Override
	public String getProductAppkey() {
		return config.getProductAppkey();
	}

}
