package com.zenvonex.official.ui.hospital;

import com.zenvonex.official.ui.permission.PermissionsActivity;

class PermissionRequestRunnable implements Runnable {

    final HospitalListFragment fragment;

    PermissionRequestRunnable(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The permission screen's result comes back to the host activity under request code 0.
        PermissionsActivity.startActivityForResult(fragment.getActivity(), 0, HospitalListFragment.LOCATION_PERMISSIONS);
    }
}
