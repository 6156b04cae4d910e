/*
 * Receives the location permission result as a Boolean. A denial shows the permission toast, and a
 * grant registers HomeActivity as the location listener and starts a location request.
 */
package com.zenvonex.official.ui.home;

import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.location.LocationService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class HomeLocationObserver implements Observer<Boolean> {
    final HomeActivity activity;

    HomeLocationObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // nop
    }

    @Override
    public void onNext(Boolean granted) {
        try {
            if (!granted) {
                ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.permission_location));
            } else {
                // The listener is set before requestLocation, so the activity is already
                // registered when the request starts.
                LocationService.getInstance().setLocationListener(activity);
                LocationService.getInstance().requestLocation();
            }
        } catch (Exception ex) {
            // Exceptions from either branch are only logged.
            LogUtils.e(ex.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(e.toString());
    }

    @Override
    public void onComplete() {
        // nop
    }
}
