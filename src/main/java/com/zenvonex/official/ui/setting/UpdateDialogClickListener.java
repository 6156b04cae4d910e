/*
 * Acts on the buttons of the update dialog. The positive button installs the cached temp_app.apk
 * when its MD5 equals the server's value. If the MD5 does not match, it asks the manager to show
 * download progress instead. The negative button quits when the update is forced and otherwise
 * falls back to the patch check. The dialog is dismissed after every click.
 */
package com.zenvonex.official.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.util.DialogUtil;
import com.zenvonex.official.util.FileUtils;
import com.zenvonex.official.util.LeafLogger;

import java.io.File;

class UpdateDialogClickListener implements DialogUtil.DialogClickCallback {

    final UpgradeManager manager;
    /**
     * This flag drives only the negative button: true quits the app, and false continues to the
     * patch check.
     */
    final boolean forceUpdate;

    UpdateDialogClickListener(UpgradeManager m, boolean isforce) {
        manager = m;
        forceUpdate = isforce;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:

                //清除下patch
                manager.apatchManager.patchManager.removeAllPatch();

                //检测文件
                final String targetFile = FileCacheManager.getWriteableCachePath(manager.activity.getApplicationContext()) + "/temp_app.apk";

                LeafLogger.debug("UpgradeManager.showAppUpdateDialog(). targetFile=" + targetFile);

                final File existFile = new File(targetFile);
                // An empty server MD5 never counts as a match, so the download branch runs even
                // when a cached file exists.
                if (!TextUtils.isEmpty(manager.md5) && manager.md5.equals(FileUtils.getFileMD5(existFile))) {
                    //更新应用程序
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(manager.activity, "com.zenvonex.official.fileprovider", existFile);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(existFile);
                    }
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    manager.activity.startActivity(intent);
                    // This reads the manager's own forceUpdate field rather than the flag passed
                    // to the constructor. It quits only after the installer has been started.
                    if (manager.forceUpdate == 1) {
                        manager.quitApp();
                    }
                } else {
                    if (TextUtils.isEmpty(manager.md5)) {
                        LeafLogger.error("UpgradeManager.showAppUpdateDialog(). server md5 isEmpty.");
                    }

                    //重新下载新版本
                    manager.showDownloadProgress(1);
                }
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                if (forceUpdate) {
                    // 退出程序
                    manager.quitApp();
                } else {
                    //不强制更新，则继续处理pach更新
                    manager.apatchManager.checkApatch();
                }
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
