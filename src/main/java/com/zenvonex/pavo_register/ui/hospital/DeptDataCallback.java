/*
 * Fills the left-hand department list from the department reply, selects its first entry and shows
 * that entry's sub-departments on the right. An empty list marks the loading layout empty. A code
 * other than 1, a parse error or an HTTP failure marks it failed.
 */
package com.zenvonex.pavo_register.ui.hospital;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.entity.DeptListResult;

class DeptDataCallback implements ResultCallback {

    final HospitalDeptFragment deptFragment;

    DeptDataCallback(HospitalDeptFragment deptFragment) {
        this.deptFragment = deptFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getHospitalDeptList onHttpSuccess >>>>> " + response.text);
        try {
            DeptListResult result = JSON.parseObject(response.text, DeptListResult.class);
            if (result.code == 1) {
                // A null parse result or a null results list throws here and is caught, ending in
                // the failed state at the bottom.
                if (result.results.size() > 0) {
                    deptFragment.leftItems.addAll(result.results);
                    // Position 0 is selected so that the highlighted row matches the
                    // sub-departments shown by showSubDepartments(0).
                    deptFragment.leftAdapter.setCruPosition(0);
                    deptFragment.leftAdapter.notifyDataSetChanged();
                    deptFragment.showSubDepartments(0);
                    deptFragment.loadingLayout.setVisibility(View.GONE);
                    return;
                } else {
                    deptFragment.loadingLayout.onResultEmpty(deptFragment.handler);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        deptFragment.loadingLayout.onLoadingFailed(deptFragment.handler);

    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getHospitalDeptList onHttpFailed >>>>> ");
        deptFragment.loadingLayout.onLoadingFailed(deptFragment.handler);
    }
}
