// Stand-in for MobTech's core AuthInfo (com.mob.core.AuthInfo): the product that asks for authorisation.
package com.mob.core;

public interface AuthInfo {

    int getSdkver();

    String getProductTag();

    String getProductAppkey();
}
