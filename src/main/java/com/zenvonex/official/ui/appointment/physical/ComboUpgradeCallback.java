/*
 * Uses the combo upgrade response to decide whether the card booking flow goes straight to
 * settlement or first through PhysicalUpgradeActivity. On code 1, a first result with
 * isShowUpgrade 0 or no upgrade entries triggers the activity's requestPhysicalSettlement.
 * Otherwise the upgrade screen opens with the current settlement info, the upgrade offer and the
 * selected add-package count. Codes 2 and 3 call getSessionId and gotoLogin, and other codes close
 * the dialog with the server message.
 */
package com.zenvonex.official.ui.appointment.physical;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedUpgradeInfo;
import com.zenvonex.official.entity.PmedUpgradeResult;

class ComboUpgradeCallback implements ResultCallback {
    final PhysicalAddPkgActivity activity;

    ComboUpgradeCallback(PhysicalAddPkgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("comboUpgrade onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedUpgradeResult result = JSON.parseObject(response.text, PmedUpgradeResult.class);
                switch (result.code) {
                    case 1: {
                        // Either condition skips the upgrade step, e.g. isShowUpgrade 1 with an
                        // empty upgradeInfos list still goes to settlement.
                        if (result.results.get(0).isShowUpgrade == 0
                                || result.results.get(0).upgradeInfos.size() == 0) {
                            // 请求统一结算
                            activity.requestPhysicalSettlement();
                        } else {
                            PmedUpgradeInfo upgradeInfo = result.results.get(0);
                            Bundle params = new Bundle();
                            // These three keys are the ones PhysicalUpgradeActivity.initData reads
                            // back.
                            params.putSerializable("settlement_show_info", activity.settlementInfo);
                            params.putSerializable("card_upgrade_info", upgradeInfo);
                            params.putLong("add_pkg_selected_count", activity.selectedCount);
                            activity.openActivity(PhysicalUpgradeActivity.class, params);

                            activity.dismissDialog();
                        }
                    }
                    break;
                    case 2:
                        activity.getSessionId();
                        break;
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(result.message);
                        break;
                }
                // Every parsed code returns here, so only an empty body or an exception, such as
                // an empty results list, reaches the generic failure message.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("comboUpgrade onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
