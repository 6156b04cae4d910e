/*
 * Receives a third-party registration as a UserInfo and a login as a type and data map; both
 * methods return a boolean.
 */
package com.zenvonex.login.ui.login.thirdplatform;

import java.util.HashMap;

public interface ThirdPlatformCallback {

    boolean onRegister(UserInfo user);

    boolean onLogin(String type, HashMap<String, Object> data);

}
