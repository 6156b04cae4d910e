/*
 * Public settings contract: SDK version number, product tag and product app key.
 */
package com.mob.auth;

public interface AuthConfig {

	int getSdkver();

	String getProductTag();

	String getProductAppkey();

}
