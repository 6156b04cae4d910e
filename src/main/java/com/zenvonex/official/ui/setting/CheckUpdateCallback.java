/*
 * Handles the reply to UpgradeManager.checkUpdate and decides what the user sees. A usable result
 * copies the first entry's version data into the manager and opens the update dialog, in forced
 * mode when isForceUpdate is 1. When no update is needed, or the check fails, the outcome depends
 * on how the check was started. A manual check shows a toast, while an automatic check falls
 * through to the patch check via apatchManager.checkApatch.
 */
package com.zenvonex.official.ui.setting;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CheckUpdate;
import com.zenvonex.official.entity.CheckUpdateResults;

class CheckUpdateCallback implements ResultCallback {

    final UpgradeManager manager;
    final boolean isManual;

    CheckUpdateCallback( UpgradeManager manager, boolean isManual) {
        this.manager = manager;
        this.isManual = isManual;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("UpgradeManager.checkUpdate sucess>>>>>>" + response.text);
        // The waiting dialog is closed before the liveness check, so it is dismissed even when the
        // response arrives after finish.
        manager.dismissDialog();
        if (manager.activity == null) {
            return;
        }
        try {
            CheckUpdate checkUpdate = JSON.parseObject(response.text, CheckUpdate.class);
            if (checkUpdate != null) {
                if (checkUpdate.code == 1) {
                    if(checkUpdate.results != null && checkUpdate.results.size() > 0){
                        CheckUpdateResults results = checkUpdate.results.get(0);
                        manager.updateDescription = results.appUpdateDescription;
                        manager.downloadUrl = results.appUpdateUrl;
                        manager.versionCode = results.appVersioinCode;
                        manager.versionName = results.appVersioinName;
                        manager.forceUpdate = results.isForceUpdate;
                        manager.md5 = results.appMd5;

                        // Any value other than 1 is treated as optional; passing true makes the
                        // negative button read quit.
                        if(manager.forceUpdate ==1){
                            manager.showUpdateDialog(true);
                        }else{
                            manager.showUpdateDialog(false);
                        }

                    } else { // 最新版
                        // Code 1 with an empty result list is the up-to-date case: manual checks
                        // confirm it with a toast, and automatic ones go on to look for a hot-fix
                        // patch.
                        if(isManual){
                            ToastUtil.show(manager.activity.getApplicationContext(),
                                    manager.activity.getResources().getString(R.string.app_is_latest_version));
                        } else {
                            manager.apatchManager.checkApatch();
                        }
                    }
                    // Returning here skips the error handling below. That path is reached when
                    // parsing gives null, when code is not 1, or when an exception was thrown.
                    return;
                }
            }
            LogUtils.e("MainManager.checkUpdate(). onError:" + response.text);
        } catch (Exception e) {
            e.printStackTrace();

            manager.dismissDialog();
        }

        // Error path: a manual check reports the failure, while an automatic check still tries the
        // patch check.
        if (isManual) {
            ToastUtil.show(manager.activity.getApplicationContext(), manager.activity.getResources().getString(R.string.msg_check_app_upgrade_error));
        } else {
            manager.apatchManager.checkApatch();
        }

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("UpgradeManager.checkUpdate onHttpFailed>>>>>>" + error.getMessage());
        manager.dismissDialog();
        // Network failures take the same manual/automatic split as the error path of onSuccess.
        if (isManual) {
            ToastUtil.show(manager.activity.getApplicationContext(), R.string.msg_check_app_upgrade_error);
        } else {
            manager.apatchManager.checkApatch();
        }
    }
}
