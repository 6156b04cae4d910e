/*
 * Receives the result of the storage permission request. A denial shows the permission_write_read
 * message, and a grant starts the download through showDownloadProgress. Subscription, error and
 * completion events are ignored, so only the granted flag has any effect.
 */
package com.zenvonex.official.ui.home;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PermissionObserver implements Observer<Boolean> {
    final MyReportsFragment fragment;

    PermissionObserver(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Boolean granted) {
        if (!granted) {
            ToastUtil.show(fragment.context.getApplicationContext(),
                    fragment.getString(R.string.permission_write_read));
        } else {
            fragment.showDownloadProgress();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
