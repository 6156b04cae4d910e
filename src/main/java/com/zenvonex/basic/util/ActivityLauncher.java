/*
 * Starts the login and advert screens with implicit intents, matched by action name and categories
 * rather than by class. The target is whichever installed activity declares a matching filter, and
 * the DEFAULT category is needed for implicit starts to resolve.
 */
package com.zenvonex.basic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class ActivityLauncher {

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent("login");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("com_zenvonex_login");
        // gotoLogin passes the application context, which may start an activity only in a new task
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The login result comes back to this activity's onActivityResult under requestCode.
     */
    public static void startLoginActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent("login");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("com_zenvonex_login");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started through the fragment, so the result is delivered to the fragment's onActivityResult.
     */
    public static void startLoginActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent("login");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("com_zenvonex_login");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The url travels under the extra key "avertEvent" along with the title and a from value of 1;
     * no FLAG_ACTIVITY_NEW_TASK is added here, unlike startLoginActivity.
     */
    public static void startAdvertH5Activity(Context context, String title, String url) {
        Intent intent = new Intent("advert");
        intent.putExtra("avertEvent", url);
        intent.putExtra("from", 1);
        intent.putExtra("title", title);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("com_zenvonex_adverth5");
        context.startActivity(intent);
    }
}
