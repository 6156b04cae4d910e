/*
 * Receives the location-permission result as an RxJava Boolean. When it is granted, the fragment
 * is registered as the LocationService listener and a location is requested. When it is denied,
 * the permission_location message is shown as a toast. Errors from the stream or from these calls
 * are only logged.
 */
package com.zenvonex.official.ui.hospital;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.location.LocationService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class LocationPermissionObserver implements Observer<Boolean> {
    final HospitalListFragment fragment;

    LocationPermissionObserver(HospitalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean granted) {

        try {
            if (!granted) {
                ToastUtil.show(fragment.getActivity().getApplicationContext(), fragment.getString(R.string.permission_location));
            } else {
                // The listener is set before requestLocation so that the fragment is in place to
                // receive the result.
                LocationService.getInstance().setLocationListener(fragment);
                LocationService.getInstance().requestLocation();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e.toString());
    }

    @Override
    public void onComplete() {

    }
}
