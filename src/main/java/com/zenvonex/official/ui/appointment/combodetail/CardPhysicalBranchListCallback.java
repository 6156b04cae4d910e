/*
 * Handles the response to the request for a city's branches. A parsed result with code 1 replaces
 * activity.cityBranches and loads that same list into the activity's branchDialog. Any other code
 * changes no data. The showLoading flag decides whether this callback touches the progress dialog
 * at all. When it is false, neither success nor failure closes the dialog or shows a toast.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.CityBranchListResult;

/**
 * 获取城市中的分院
 */
class CardPhysicalBranchListCallback implements ResultCallback {

    final CardPhysicalComboDetailActivity activity;
    /**
     * When false, every path here only logs and, on code 1, updates the branch data.
     */
    final boolean showLoading;

    CardPhysicalBranchListCallback(CardPhysicalComboDetailActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("CityBranchListResul onSuccess >>> " + response.text);
        if (StringUtils.isEmpty(response.text) == false) {
            try {
                CityBranchListResult result = JSON.parseObject(response.text, CityBranchListResult.class);
                switch (result.code) {
                    case 1:
                        // The dialog is handed the same list object that is stored on the
                        // activity, not a separate copy made here.
                        activity.cityBranches = result.results;
                        activity.branchDialog.setData(activity.cityBranches);
                        LogUtils.e("CityBranchListResul===>>> " + result.results.size());
                        break;
                    default:
                        break;
                }
                if (showLoading) {
                    activity.dismissDialog();
                }
                // Returning here skips the failure path below. Only empty text, or an exception
                // while parsing or updating the branches, reaches it.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Closes the dialog with the generic failure text, but only for a request that showed it.
        if (showLoading) {
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }

    }

    @Override
    public void onFailed(VolleyError volleyError) {
        LogUtils.e("getCouponsInfo onFailed >>> ");
        if (showLoading) {
            activity.dismissDialog();
            ToastUtil.showNetError(activity.getApplicationContext(), volleyError);
        }
    }
}
