/*
 * Handles the department summary reply for DeptSummaryFragment by driving its loading layout
 * directly. Code 1 with a results object shows the text and hides the layout, and code 1 without
 * one shows the empty state. Any other code, a parse exception or a network failure shows the
 * failed state, whose retry reaches loadSummary.
 */
package com.zenvonex.pavo_register.ui.department;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.pavo_register.entity.DeptInfoResult;

class SummaryCallback implements ResultCallback {

    final DeptSummaryFragment deptSummaryFragment;

    SummaryCallback(DeptSummaryFragment deptSummaryFragment) {
        this.deptSummaryFragment = deptSummaryFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getDeptSummary onHttpSuccess >>>>> " + response.text);
        try {
            DeptInfoResult result = JSON.parseObject(response.text, DeptInfoResult.class);
            if (result.code == 1) {
                if (result.results != null) {
                    // showSummary falls back to a placeholder when desc is empty, so an object
                    // with no text still hides the layout.
                    deptSummaryFragment.showSummary(result.results);
                    deptSummaryFragment.loadingLayout.setVisibility(View.GONE);
                } else {
                    deptSummaryFragment.loadingLayout.onResultEmpty(deptSummaryFragment.handler);
                }
            } else {
                deptSummaryFragment.loadingLayout.onLoadingFailed(deptSummaryFragment.handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deptSummaryFragment.loadingLayout.onLoadingFailed(deptSummaryFragment.handler);
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // Only a fixed message is logged; the error details are not used.
        LogUtils.e("getDeptSummary onHttpFailed >>>>> ");
        deptSummaryFragment.loadingLayout.onLoadingFailed(deptSummaryFragment.handler);
    }
}
