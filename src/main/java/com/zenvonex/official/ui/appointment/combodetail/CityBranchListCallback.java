/*
 * Handles the reply to the city branch list request for the physical-exam combo detail screen. A
 * reply with code 1 stores the parsed branch list on the activity and hands it to its branch
 * dialog. The showDialog flag, fixed at construction, decides whether this callback also closes
 * the activity's progress dialog and reports errors.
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

class CityBranchListCallback implements ResultCallback {

    final ProductPhysicalComboDetailActivity activity;
    /**
     * When false, this callback never touches the progress dialog and never shows a toast, so
     * failures only produce log output.
     */
    final boolean showDialog;

    CityBranchListCallback(ProductPhysicalComboDetailActivity activity, boolean showDialog) {
        super();
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getCouponsInfo onFailed >>> ");
        if(showDialog == true) {
            activity.dismissDialog();
            ToastUtil.showNetError(activity.getApplicationContext(), error);
        }
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("CityBranchListResul onSuccess >>> " + response.text);
        if(!StringUtils.isEmpty(response.text)) {
            try {
                CityBranchListResult result = JSON.parseObject(response.text, CityBranchListResult.class);
                // Only code 1 replaces the branch data. Any other parsed code still reaches the
                // dismissal below and ends quietly, without the generic failure message.
                switch (result.code) {
                    case 1:
                        activity.cityBranches = result.results;
                        activity.branchDialog.setData(activity.cityBranches);
                        LogUtils.e("CityBranchListResul===>>> " + result.results.size());
                        break;
                    default:
                        break;
                }
                if(showDialog == true) {
                    activity.dismissDialog();
                }
                return;
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the response text is empty or parsing or handling throws, for example
        // when a null result makes the code lookup fail.
        if(showDialog == true) {
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }
    }
}
