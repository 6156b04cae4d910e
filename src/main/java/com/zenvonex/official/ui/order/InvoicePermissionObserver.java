/*
 * RxJava observer for a permission request made before an invoice is fetched. A denied result
 * shows the permission_write_read toast. A granted result calls downloadInvoice and, when
 * invoiceReopen is 0, deletes the cached Invoice_<orderNum>_1.pdf file. The subscribe, error and
 * completion events are ignored, so an error in the permission stream shows nothing to the user.
 */
package com.zenvonex.official.ui.order;

import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.storage.FileCacheManager;

class InvoicePermissionObserver implements io.reactivex.Observer<Boolean> {
    final OrderDetailActivity activity;

    InvoicePermissionObserver(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(Boolean aBoolean) {
        if (!aBoolean) {
            ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.permission_write_read));
        } else {
            activity.downloadInvoice();
            if (activity.orderDetailInfo.orderInvoiceParams.invoiceReopen == 0) { //重开不删文件
                activity.deleteLocalFile(FileCacheManager.getWriteablePath(activity.activityContext) + "/Invoice_" + activity.orderDetailInfo.orderNum + "_1.pdf");
            }
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
