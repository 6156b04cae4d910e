/*
 * Handles the reply to the add-package query for a card booking on behalf of
 * SelectHospitalActivity, reading and writing its fields directly. A code of 1 stores the first
 * result on the activity. It then either opens PhysicalAddPkgActivity or moves on to
 * requestCardPhysicalSettlement, depending on isShowAddPackage. Code 2 calls getSessionId, code 3
 * calls gotoLogin, and any other code shows the server message. An empty body, a parse error or an
 * empty results list ends in the generic failure message.
 */
package com.zenvonex.official.ui.appointment;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PmedAddPkgsResult;
import com.zenvonex.official.ui.appointment.physical.PhysicalAddPkgActivity;

/**
 * 功能		：查询用户加包信息
 */
class AddPackageCardCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    AddPackageCardCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getAddPackageCard onSuccess >>>>> " + response.text);

        if (!StringUtils.isEmpty(response.text)) {
            try {
                PmedAddPkgsResult result = JSON.parseObject(response.text, PmedAddPkgsResult.class);
                switch (result.code) {
                    case 1:
                        // Stored before the flag is checked, so addPkgsInfo is set on the activity
                        // on both branches; an empty results list throws here and ends in the
                        // generic failure message.
                        activity.addPkgsInfo = result.results.get(0);
                        if (result.results.get(0).isShowAddPackage == 1) {
                            // The bundle keys are string literals and must stay in step with
                            // whatever reads these extras; here add_pkg_list carries a single
                            // entry, not a list.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("add_pkg_list", activity.addPkgsInfo);
                            bundle.putSerializable("settlement_show_info", activity.settlementInfo);
                            bundle.putStringArrayList("list", activity.cancelCodes);
                            activity.openActivity(PhysicalAddPkgActivity.class, bundle);

                            activity.dismissDialog();
                        } else {
                            activity.requestCardPhysicalSettlement();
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
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getAddPackageCard onFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
