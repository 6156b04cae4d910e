/*
 * When run, opens PermissionsActivity for HomeActivity.locationPermissions with request code 0, so
 * the result comes back to HomeActivity under code 0.
 */
package com.zenvonex.official.ui.home;

import com.zenvonex.official.ui.permission.PermissionsActivity;

class HomeLocationPermissionRunnable implements Runnable {
    final HomeActivity activity;

    HomeLocationPermissionRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionsActivity.startActivityForResult(activity, 0, HomeActivity.locationPermissions);
    }
}
