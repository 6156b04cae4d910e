/*
 * Receives progress and outcome of the APK download started by UpgradeManager and drives the
 * manager's dialog views from them. The mode decides what completion means: in mode 1 a finished
 * file is checked against the manager's md5 and handed to the system package installer, otherwise
 * the progress views are swapped for a waiting layout. Failures close the dialog but are reported
 * only in mode 1. A cancelled forced download with downloadKind "0" brings the update dialog back.
 * The callback reads and writes manager fields directly, so those views must exist before the
 * download starts.
 */
package com.zenvonex.official.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.LogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class UpgradeDownloadCallback extends RequestCallBack<File> {
    /**
     * 1 means download then install; any other value only switches the dialog to its waiting state
     * on success.
     */
    final int    mode;
    /**
     * Path the download is written to; it is read again on success for the md5 check and for the
     * install URI.
     */
    final String filePath;
    final UpgradeManager manager;

    UpgradeDownloadCallback(final UpgradeManager manager, int rate, int mode,
                            final String path) {
        // rate is passed unchanged to the RequestCallBack constructor.
        super(rate);
        this.manager = manager;
        this.mode = mode;
        this.filePath = path;
    }

    @Override
    public void onStart() {
        LogUtils.d("UpgradeManager.download() onStart()");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Percentage stays 0 while total is zero or negative, which also avoids dividing by zero;
        // e.g. current 512000 of total 2048000 gives 25, and anything past 100 is clamped to 100.
        int percentage = 0;
        if (total > 0) {
            percentage = (int) (current * 100 / total);
            if ( percentage >= 100) {
                percentage = 100;
            }
        }
        manager.progressBar.setProgress(percentage);
        // Byte counts are shown in whole kilobytes by integer division, so 1536 bytes reads as 1K.
        manager.currentText.setText(String.valueOf(current / 1024) + "K");
        manager.totalText.setText(String.valueOf(total / 1024) + "K");
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        LogUtils.d("UpgradeManager.download() onSuccess()");
        if (mode == 1) {
            manager.dismissDialog();
            File file = new File(filePath);

            //校验下载的新版本
            boolean isRight = true;
            // An empty md5 skips verification; otherwise the file's digest must match exactly, or
            // the install is abandoned and the failure dialog shown.
            if (!TextUtils.isEmpty(manager.md5) && !manager.md5.equals(FileUtils.getFileMD5(file))) {
                isRight = false;
            }
            if (!isRight) {
                //新的apk包出错
                manager.showDownloadFailed();
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                // Android7.0之后获取uri要用这个方法
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(manager.activity,
                            "com.zenvonex.official.fileprovider", new File(filePath));
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(new File(filePath));
                }
                // 安装APK
                i.setDataAndType(uri, "application/vnd.android.package-archive");
                manager.activity.startActivity(i);
                // For a forced update the app quits right after launching the installer.
                if (manager.forceUpdate == 1) {
                    manager.quitApp();
                }
            }
        } else {
            // Modes other than 1 hide the message and progress bar and show the waiting layout,
            // leaving the dialog open.
            manager.messageText.setVisibility(View.GONE);
            manager.progressBar.setVisibility(View.GONE);
            manager.waitingLayout.setVisibility(View.VISIBLE);
            manager.progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtils.e("UpgradeManager.download() onFailure() error:" + error.toString());
        LogUtils.e("UpgradeManager.download() onFailure() msg:" + msg);
        // The dialog closes on every failure, but only mode 1 tells the user about it.
        manager.dismissDialog();
        if (mode == 1) {
            manager.showDownloadFailed();
        }
    }

    @Override
    public void onCancelled() {
        LogUtils.d("UpgradeManager.download() onCancelled()");
        // A cancelled forced download of kind "0" re-shows the update dialog with true, so a
        // forced update is offered again after cancelling.
        if ("0".equals(manager.downloadKind) && manager.forceUpdate == 1) {
            manager.showUpdateDialog(true);
        }
        super.onCancelled();
    }
}
