/*
 * Application subclass whose startup only runs the framework's default onCreate.
 */
package com.zenvonex.pavo_register;

import android.app.Application;

public class PavoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
