/*
 * Drives the download of a report PDF for MyReportsFragment. Progress updates fill the fragment's
 * progress bar and size labels. A finished download is copied to the fragment's pdfPath and handed
 * to an external viewer. Success and failure both dismiss the fragment's alert dialog. The
 * timeInterval given to the constructor is passed on to the RequestCallBack base class.
 */
package com.zenvonex.official.ui.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class PdfDownloadCallback extends RequestCallBack<File> {
    final MyReportsFragment fragment;

    PdfDownloadCallback(MyReportsFragment myReportsFragment, int timeInterval) {
        super(timeInterval);
        fragment = myReportsFragment;
    }

    @Override
    public void onStart() {
        LogUtils.d(">>>>>>getPDFReport.download() onStart()");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        int progress = 0;
        LogUtils.d(">>>>>>getPDFReport.download() total=" + total);
        // An unknown or zero total leaves progress at 0 instead of dividing by zero, and the
        // multiply happens in long arithmetic before the cast. Example: 512000 of 1024000 bytes
        // gives 50.
        if (total > 0) {
            progress = (int) (100 * current / total);
        }
        // Clamps progress to 100 in case current goes past total.
        if (progress >= 100) {
            progress = 100;
        }

        fragment.downloadProgressBar.setProgress(progress);
        // Sizes are shown in whole kilobytes using integer division, so 1500 bytes shows as "1K".
        fragment.currentSizeView.setText(String.valueOf(current / 1024) + "K");
        fragment.totalSizeView.setText(String.valueOf(total / 1024) + "K");
    }

    @Override
    public void onSuccess(ResponseInfo<File> info) {
        LogUtils.d(">>>>>>getPDFReport.download() onSuccess()" + info.result.getPath());
        fragment.dismissAlertDialog();

        // Only a result path ending in ".pdf" is treated as a finished report, and anything else
        // shows a toast asking the user to retry.
        if (info.result.getPath().endsWith(".pdf")) {
            FileUtils.copyFile(info.result.getPath(), fragment.pdfPath);
            boolean isFileExist = FileUtils.isFileExist(fragment.pdfPath);
            if (isFileExist) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                         uri = FileProvider.getUriForFile(fragment.context,
                                "com.zenvonex.official.fileprovider", new File(fragment.pdfPath));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                         uri = Uri.fromFile(new File(fragment.pdfPath));
                    }
                    intent.setDataAndType(uri, "application/pdf");
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    // Reached when no installed app handles the PDF; the toast tells the user
                    // there is no way to open the file.
                    ToastUtil.show(fragment.context, "没有可以打开文件的方式");
                }
            }
        } else {
            ToastUtil.show(fragment.context, "下载失败，请重试");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.e(">>>>>>getPDFReport.download() onFailure() error:" + error.toString());
        LogUtils.e(">>>>>>getPDFReport.download() onFailure() msg:" + msg);
        fragment.dismissAlertDialog();
    }
}
