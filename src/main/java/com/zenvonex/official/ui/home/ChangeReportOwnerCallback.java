/*
 * Handles the server reply to a change-of-report-owner request made by MyReportsFragment. A reply
 * with code 1 reloads whichever report list the fragment currently shows, chosen from
 * currentListType, and other codes leave the list as it is. A network failure closes the
 * fragment's dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class ChangeReportOwnerCallback implements ResultCallback {
    final MyReportsFragment fragment;

    ChangeReportOwnerCallback(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("changeReportOwner sucess>>>>>>" + response.text);
        // The progress dialog is hidden before parsing, so it goes away on every reply, whatever
        // the code or the parse outcome.
        fragment.getProgressDialog().hide();
        try {
            BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
            switch (result.code) {
                case 1:
                    // Example: with currentListType set to GET_EYE_REPORTS_LIST the eye list is
                    // reloaded, and any type not named in the three checks falls back to
                    // loadAllReports.
                    if (fragment.currentListType == MyReportsFragment.ReportListType.GET_GENE_REPORTS_LIST) {
                        fragment.loadGeneReports();
                    } else if (fragment.currentListType == MyReportsFragment.ReportListType.GET_PHYSICAL_REPORTS_LIST) {
                        fragment.loadPhysicalReports();
                    } else if (fragment.currentListType == MyReportsFragment.ReportListType.GET_EYE_REPORTS_LIST) {
                        fragment.loadEyeReports();
                    } else {
                        fragment.loadAllReports();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.getProgressDialog().hide();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("changeReportOwner onHttpFailed>>>>>>" + error.getMessage());
        fragment.dismissDialog();
        ToastUtil.showNetError(fragment.context, error);

    }
}
