/*
 * Acts on a Boolean result delivered through an RxJava Observer: false shows the read/write
 * permission toast, true opens the download dialog and deletes the cached PDF at the same path
 * ReportInfoCallback builds from checkNum and cardNum. Subscription, error and completion events
 * are ignored.
 */
package com.zenvonex.official.ui.reports;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.storage.FileCacheManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ReportPermissionObserver implements Observer<Boolean> {
    final ReportsInfoActivity act;

    ReportPermissionObserver(final ReportsInfoActivity origin) {
        act = origin;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Boolean uriResponse) {
        if (!uriResponse) {
            ToastUtil.show(act.getApplicationContext(), act.getString(R.string.permission_write_read));
        } else {
            act.showDownloadDialog();
            act.deletePdfFile(FileCacheManager.getWriteablePath(act.context) +
                    "/Report_" + act.checkNum + "_" + act.cardNum + ".pdf");
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
