/*
 * Drives the in-app upgrade flow for one activity. checkUpdate sends a version check, and
 * CheckUpdateCallback fills downloadUrl, versionName, forceUpdate, md5 and the description here
 * before calling showUpdateDialog. Accepting leads to showDownloadProgress and startDownload, and
 * installApp verifies the cached APK's MD5 before handing it to the system installer. A single
 * dialog field is shared, so each new dialog first dismisses the previous one. finish clears
 * activity, which the callbacks treat as a stop signal, and cancels requests, the download and the
 * patch manager created here.
 */
package com.zenvonex.official.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenvonex.basic.config.UrlManager;
import com.zenvonex.basic.http.RequestManager;
import com.zenvonex.basic.http.RequestParams;
import com.zenvonex.basic.util.DeviceInfo;
import com.zenvonex.basic.util.DialogUtils;
import com.zenvonex.basic.util.FileUtils;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.official.LeafApplication;
import com.zenvonex.official.R;
import com.zenvonex.official.storage.FileCacheManager;
import com.zenvonex.official.ui.home.HomeActivity;
import com.zenvonex.pavo_register.view.DialogUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

public class UpgradeManager {

    /**
     * The single dialog this manager shows at a time; dismissDialog closes it and sets it to null.
     */
    private AlertDialog dialog;
    HttpHandler<File> downloadHandler;
    String downloadKind = "0"; // 0-app;其他：资源类型
    String updateDescription;

    // 检测版本返回的信息
    String downloadUrl = null;
    /**
     * Written by CheckUpdateCallback from the first check result, then read by the dialogs and
     * installApp.
     */
    int versionCode = 0;
    String versionName = null;
    /**
     * 1 means a forced upgrade: negative buttons read quit, and a successful installer launch also
     * quits the app.
     */
    int forceUpdate = 0;
    String md5 = null;

    /**
     * Created together with this manager, so stored patches are loaded as soon as an
     * UpgradeManager exists.
     */
    ApatchManager apatchManager;

    /**
     * Null after finish; checkUpdate, showCheckingDialog, showUpdateDialog, quitApp and the check
     * callback test it before using it.
     */
    Activity activity = null;

    // for new download dialog.
    ProgressBar progressBar;
    TextView messageText;
    TextView currentText;
    TextView totalText;
    LinearLayout progressLayout;
    LinearLayout waitingLayout;


    public UpgradeManager(Activity activity){
        this.activity = activity;
        apatchManager = new ApatchManager(activity);
    }

    /**
     * 检查新版本
     */
    public void checkUpdate(boolean manualCheck){
        if(activity != null){
            if (manualCheck) {
                // Only manual checks show the cancellable waiting dialog; automatic ones run
                // without it.
                showCheckingDialog();
            }
            String url = UrlManager.getInstance().getBaseUrl().appUpgradeUrl;
            int versionCode = DeviceInfo.getManifestVersionCode(activity.getApplicationContext());
            // The upgrade template takes one argument, the manifest version code, unlike the patch
            // template, which also gets 1.
            String target_url = String.format(url,versionCode);

            LogUtils.d("target_url>>>>>>" + target_url);
            RequestManager.getInstance().doRequest(Request.Method.GET , target_url, new RequestParams<String>() ,
                    new CheckUpdateCallback(this, manualCheck));
        }
    }

    /**
     * 可取消的等待框
     */
    private void showCheckingDialog() {
        dismissDialog();
        if(activity != null){
            // Cancelling runs CancelDialogListener, which finishes this whole manager; after that
            // checkUpdate does nothing because activity is null.
            dialog = DialogUtil.showWaitingDialog(activity,0, R.string.app_check_update,
                    true, new CancelDialogListener(this));
        }
    }

    void showUpdateDialog(boolean quitIfCancel){
        if(activity != null){
            dismissDialog();
            // The message resource is formatted with the version name first and the update
            // description second.
            String message = activity.getResources().getString(R.string.app_find_newer_ver, versionName, updateDescription);
            DialogUtils.DialogClickCallback callback = new UpgradeInstallDialogListener(this,quitIfCancel);
            // Forced updates label the negative button quit; otherwise it reads next time.
            int cancelTextId = quitIfCancel ? R.string.quit : R.string.next_time;
            dialog = DialogUtils.getInstance().showDialog(activity, null, message,R.string.download_now, 0, cancelTextId, callback,false, null);
        }
    }

    public void installApp(){
        // Expects the APK at the same cache path that startDownload writes when downloadKind is
        // "0".
        String writeableCachePath = FileCacheManager.getWriteableCachePath(activity.getApplicationContext());
        String targetFile = writeableCachePath + "/temp_app.apk";

        LogUtils.d("UpgradeManager.showAppUpdateDialog(). targetFile=" + targetFile);

        File file = new File(targetFile);

        // Installation starts only if the server sent an MD5 and it matches the cached file;
        // otherwise the file is downloaded again.
        if(!TextUtils.isEmpty(md5) && md5.equals(FileUtils.getFileMD5(file))){ // md5值相同，可以安装
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, "com.zenvonex.official.fileprovider", new File(targetFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(targetFile));
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            activity.startActivity(intent);

            // For a forced update the process is killed right after the installer is launched.
            if(forceUpdate == 1){ // 强制升级
                quitApp();
            }

        } else { // 服务器md5为空或与安装文件的md5不一致，重新下载
            if(TextUtils.isEmpty(md5)){
                LogUtils.e("UpgradeManager.showAppUpdateDialog(). server md5 isEmpty.");
            }
            // Type 1 is the app download, which selects the app message and is passed on to the
            // download callback.
            showDownloadProgress(1);
        }
    }

    /**
     * 进入“未知来源应用”设置界面。
     * @param isUpgUnknown  安装操作或是下载操作引起的权限不足
     */
    void openUnknownSourcesSettings(boolean isUpgUnknown) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        // The request code tells SettingActivity.onActivityResult whether a refusal quits the app
        // (10081) or is ignored (10082).
        int requestCode = isUpgUnknown ? 10081
                : 10082;
        activity.startActivityForResult(intent, requestCode);
    }

    void showDownloadProgress(int type) {
        // Any earlier dialog is closed first, because only one dialog field exists.
        dismissDialog();

            // 设置下载提示的dialog.
            LayoutInflater mInflater =  LayoutInflater.from(activity);
            View downloadView = mInflater.inflate(R.layout.comm_progress_dialog, null);
            progressBar = (ProgressBar)downloadView.findViewById(R.id.pb_download);
            messageText = (TextView)downloadView.findViewById(R.id.tv_message);
            currentText = (TextView)downloadView.findViewById(R.id.tv_current);
            totalText = (TextView)downloadView.findViewById(R.id.tv_total);
            progressLayout = (LinearLayout)downloadView.findViewById(R.id.ll_progress);
            waitingLayout = (LinearLayout)downloadView.findViewById(R.id.ll_waitting);
            messageText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            waitingLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            // Type 1 shows the app-downloading message; any other value shows the resource
            // message.
            if(type == 1){
                messageText.setText(activity.getResources().getString(R.string.dowanloading_app));
            }else{
                messageText.setText(activity.getResources().getString(R.string.dowanloading_res));
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Back cancels the dialog through UpgradeCancelListener, while touches outside it are
            // ignored.
            builder.setCancelable(true);
            builder.setOnCancelListener(new UpgradeCancelListener(this));
            builder.setView(downloadView);
            dialog = builder.create();

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The download starts only after the dialog and its views are set up.
            startDownload(type);
    }

    /**
     * 下载文件.
     */
    void startDownload(int type) {
        String targetFile;
        // Only downloadKind "0" writes the APK path that installApp checks; any other kind is
        // saved as temp_res.zip.
        if("0".equals(downloadKind)){ // app
            String writeableCachePath = FileCacheManager.getWriteableCachePath(activity.getApplicationContext());
            targetFile = writeableCachePath + "/temp_app.apk";
        }else{ // 资源处理
            String writeableCachePath = FileCacheManager.getWriteableCachePath(activity.getApplicationContext());
            targetFile = writeableCachePath + "/temp_res.zip";
        }
        // The handler is stored so finish can cancel the transfer; UpgradeDownloadCallback
        // receives rate 100, the type and the target path.
        downloadHandler = new HttpUtils().download(downloadUrl, targetFile,false, false,
                new UpgradeDownloadCallback(this, 100,type,targetFile));
    }

    /**
     * 下载失败.
     */
    final void showDownloadFailed() {
        dismissDialog();
        String message = activity.getResources().getString(R.string.download_failed);
        // The negative button reads quit for forced upgrades and cancel otherwise; both buttons go
        // to ForceUpgradeDialogListener.
        int cancelTextId = forceUpdate == 1 ? R.string.quit : R.string.operate_cancel;
        dialog = DialogUtils.getInstance().showDialog(activity, null, message,R.string.operate_retry, 0, cancelTextId, new ForceUpgradeDialogListener(this),false, null);
    }

    /**
     * 自己管理一个dialog.
     */
    public void dismissDialog() {
        // A dialog that exists but is not showing keeps its reference until the next assignment
        // replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void finish() {
        // Clearing activity first makes the check callback and the dialog methods return early,
        // before requests and the download are cancelled.
        this.activity = null;
        dismissDialog();

        RequestManager.getInstance().cancelAll("");
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }

        // Finishing the patch manager also cancels its patch download if one was started.
        if(apatchManager != null){
            apatchManager.finish();
        }
    }

    /**
     * The process is killed at the end whether or not activity is null.
     */
    public void quitApp(){
        LogUtils.d("UpgradeManager.quitApp(). ");
        if(activity != null){
            // If this manager belongs to HomeActivity, only that activity is finished. Otherwise
            // the current activity and the stored HomeActivity are both finished, but only when a
            // HomeActivity is stored.
            if (HomeActivity.class.getName().equals(activity.getClass().getName())) {
                ((LeafApplication) activity.getApplicationContext()).setHomeActivity(null);
                activity.finish();
            } else {
                HomeActivity homeActivity = ((LeafApplication) activity.getApplicationContext()).getHomeActivity();
                if (homeActivity != null) {
                    ((LeafApplication) activity.getApplicationContext()).setHomeActivity(null);
                    activity.finish();
                    homeActivity.finish();
                }
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
