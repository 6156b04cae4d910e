/*
 * Callback for the xUtils file download of an invoice started by the order detail screen. The
 * start and progress events are only logged. Success and failure both dismiss the activity's alert
 * dialog. On success, a result whose path ends in .pdf is copied to the activity's pdfPath and
 * then opened; any other result shows a retry toast.
 */
package com.zenvonex.official.ui.order;

import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class InvoiceDownloadCallback extends RequestCallBack<File> {
    final OrderDetailActivity activity;

    InvoiceDownloadCallback(OrderDetailActivity activity, int rate) {
        super(rate);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LogUtils.d(">>>>>>getInvoice.download() onStart()");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        LogUtils.d(">>>>>>getInvoice.download() total=" + total);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        LogUtils.d(">>>>>>getInvoice.download() onSuccess()"
                + responseInfo.result.getPath());
        activity.dismissAlertDialog();
        // The check is only on the saved path's suffix. A file saved under another extension
        // counts as a failed download, whatever it contains.
        if (responseInfo.result.getPath().endsWith(".pdf")) {
            FileUtils.copyFile(responseInfo.result.getPath(), activity.pdfPath);
            // The PDF is opened only if the copy actually exists at pdfPath, so a copy that failed
            // ends silently.
            if (FileUtils.isFileExist(activity.pdfPath)) {
                activity.openInvoicePdf();
            }
        } else {
            ToastUtil.show(activity.activityContext, "下载失败，请重试");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.e(">>>>>>getInvoice.download() onFailure() error:"
                + error.toString());
        LogUtils.e(">>>>>>getInvoice.download() onFailure() msg:" + msg);
        // A failure only writes to the log and closes the dialog, and the user sees no message.
        activity.dismissAlertDialog();
    }
}
