/*
 * Handles the reply to unbinding a gene report. The server message is shown as a toast for every
 * reply that parses. On code 1, the report list currently shown, picked from currentListType, is
 * reloaded. A network failure closes the dialog and shows a network-error toast.
 */
package com.zenvonex.official.ui.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;

class UnbindGeneReportCallback implements ResultCallback {
    final MyReportsFragment fragment;

    UnbindGeneReportCallback(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("unBindGeneReport sucess>>>>>>" + response.text);
        // Hiding the progress dialog first means it goes away on every reply, before parsing can
        // fail.
        fragment.getProgressDialog().hide();
        try {
            BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
            // The toast comes before the code check, so the user sees the server message on
            // success as well as on refusal.
            ToastUtil.show(fragment.context, result.message);
            switch (result.code) {
                case 1:
                    // Uses the same choice as ChangeReportOwnerCallback: the gene, physical and
                    // eye lists each reload their own kind, and any other list type reloads all
                    // reports.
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
        LogUtils.d("unBindGeneReport onHttpFailed>>>>>>" + error.getMessage());
        fragment.dismissDialog();
        ToastUtil.showNetError(fragment.context, error);
    }
}
