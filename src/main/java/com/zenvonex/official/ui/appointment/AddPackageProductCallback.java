/*
 * Handles the reply to the query for products that allow extra packages, and decides which screen
 * opens next from SelectHospitalActivity. The parsed result is kept on the activity as
 * addPkgResult, whatever its code. With code 1 the settlement info is always passed on, and the
 * add-package list is added only when it has entries; otherwise the common settlement screen opens
 * directly. Codes 2 and 3 call getSessionId or gotoLogin, other codes show the server message, and
 * an empty or unparsable body shows the generic failure text.
 */
package com.zenvonex.official.ui.appointment;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ProductAddPkgResult;
import com.zenvonex.official.ui.appointment.physical.PhysicalAddPkgActivity;
import com.zenvonex.official.ui.appointment.settlement.CommonSettlementActivity;

/**
 * 功能		：查询是否有可以加包的产品
 */
class AddPackageProductCallback implements ResultCallback {

    final SelectHospitalActivity activity;

    AddPackageProductCallback(SelectHospitalActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getAddPackageProduct onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                activity.addPkgResult = JSON.parseObject(response.text, ProductAddPkgResult.class);
                switch (activity.addPkgResult.code) {
                    case 1:
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("settlement_show_info", activity.settlementInfo);

                        // Both a null and an empty list route to CommonSettlementActivity, so the
                        // add-package screen never opens without entries; unlike
                        // AddPackageCardCallback, add_pkg_list here holds the whole list.
                        if (activity.addPkgResult.results == null || activity.addPkgResult.results.size() == 0) {
                            intent.setClass(activity.getApplicationContext(), CommonSettlementActivity.class);
                        } else {
                            bundle.putSerializable("add_pkg_list", activity.addPkgResult.results);
                            intent.setClass(activity.getApplicationContext(), PhysicalAddPkgActivity.class);
                        }

                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                        activity.dismissDialog();
                        break;
                    case 2:
                        activity.getSessionId();
                        break;
                    case 3:
                        activity.gotoLogin();
                        break;
                    default:
                        activity.dismissDialog(activity.addPkgResult.message);
                        break;
                }
                // Returning skips the generic failure message, which is reached only on an empty
                // body or when parsing or a case branch throws.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getAddPackageProduct onFailed >>>>> ");
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
