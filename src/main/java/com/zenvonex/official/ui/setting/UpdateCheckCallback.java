/*
 * Handles the reply to UpgradeManager's update check. A success with code 1 and at least one
 * result copies the first result's description, URL, version code and name, force flag and MD5
 * onto the manager, then opens the update dialog. Every other outcome ends in a fallback chosen by
 * forceCheck. When forceCheck is true a toast is shown; otherwise apatchManager.checkApatch runs.
 */
package com.zenvonex.official.ui.setting;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CheckUpdate;
import com.zenvonex.official.entity.CheckUpdateResults;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.ToastUtil;

class UpdateCheckCallback implements HttpResponseListener {
    final UpgradeManager manager;
    final boolean forceCheck;

    UpdateCheckCallback(UpgradeManager mgr, boolean isForce) {
        manager = mgr;
        forceCheck = isForce;

    }

    @Override
    public void onSuccess(HttpResponse statusCode) {
        LeafLogger.debug("UpgradeManager.checkUpdate sucess>>>>>>" + statusCode.body);

        // This runs before the activity check, so every success reply closes the dialog, even one
        // that is later dropped.
        manager.dismissDialog();

        // If the activity has been cleared, the reply is dropped with no toast and no patch check.
        if (manager.activity != null) {

            CheckUpdate cuResult = null;
            try {
                //找到更新信息
                cuResult = JSON.parseObject(statusCode.body,CheckUpdate.class);
                if (cuResult != null && cuResult.code == 1) {
                    if (cuResult.results != null && cuResult.results.size() > 0) {
                        CheckUpdateResults result = cuResult.results.get(0);
                        manager.updateDescription = result.appUpdateDescription;
                        manager.downloadUrl = result.appUpdateUrl;
                        manager.versionCode = result.appVersioinCode;
                        manager.versionName = result.appVersioinName;
                        manager.forceUpdate = result.isForceUpdate;
                        manager.md5 = result.appMd5;

                        // Only the exact value 1 makes the dialog mandatory; any other number,
                        // such as 0 or 2, opens it as optional.
                        if (manager.forceUpdate == 1) {
                            manager.showUpdateDialog(true);
                        } else {
                            manager.showUpdateDialog(false);
                        }
                        // Returning here keeps the error fallback at the end from also running.
                        return;
                    } else {
                        // Code 1 with an empty list means no newer version. A forced check reports
                        // that the app is up to date, and any other check moves on to patches.
                        if (forceCheck) {
                            ToastUtil.show(manager.activity.getApplicationContext(), manager.activity.getResources().getString(R.string.app_is_latest_version));
                        } else {
                            manager.apatchManager.checkApatch();
                        }
                        return;
                    }
                } else {
                    LeafLogger.error("MainManager.checkUpdate(). onError:" + statusCode.body);
                }
            } catch (Exception e) {
                e.printStackTrace();
                manager.dismissDialog();
            }

            // Reached only when the code is not 1, the body parsed to null, or parsing threw.
            if (forceCheck) {
                ToastUtil.show(manager.activity.getApplicationContext(), manager.activity.getResources().getString(R.string.msg_check_app_upgrade_error));
            } else {
                manager.apatchManager.checkApatch();
            }

        }

    }

    @Override
    public void onFailed(VolleyError statusCode) {
        LeafLogger.debug("UpgradeManager.checkUpdate onHttpFailed>>>>>>" + statusCode.getMessage());
        manager.dismissDialog();
        if (forceCheck) {
            ToastUtil.show(manager.activity.getApplicationContext(), R.string.msg_check_app_upgrade_error);
        } else {
            manager.apatchManager.checkApatch();
        }
    }
}
