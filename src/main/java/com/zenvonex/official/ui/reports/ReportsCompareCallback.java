/*
 * Fills the reports comparison screen from the server reply: the body is parsed as a
 * ReportCompareResult and only the first list in results is read, as ReportContrastView entries.
 * Each entry's ItemDateDetail rows are tagged with the entry's className and collected into the
 * activity's allDetails, while rows whose className matches the first entry's also go into
 * selectedDetails. One MyReportsInfo per entry feeds the dropdown list. These lists are only
 * appended to here, so a second reply adds to what the first left. Failures hide the progress
 * dialog and show a network error toast.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.ItemDateDetail;
import com.zenvonex.official.entity.MyReportsInfo;
import com.zenvonex.official.entity.ReportCompareResult;
import com.zenvonex.official.entity.ReportContrastView;

import java.util.List;

class ReportsCompareCallback implements ResultCallback {
    final ReportsCompareActivity activity;

    ReportsCompareCallback(ReportsCompareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getProjectInfo sucess>>>>>>" + response.text);

        try {
            // Any exception here is caught, hides the dialog and shows an error, including a missing or empty
            // results list or a null className.
            ReportCompareResult result = JSON.parseObject(response.text, ReportCompareResult.class);
            // 数据加载成功
            List<ReportContrastView> detailInfoList = result.results.get(0);

            if (detailInfoList != null && detailInfoList.size() != 0) {
                for (int i = 0; i < detailInfoList.size(); i++) {
                    ReportContrastView it = detailInfoList.get(i);

                    // Example: classNames A, B, A put the rows of the first and third entries in
                    // selectedDetails and every row in allDetails, so the initial selection
                    // follows the first entry.
                    for (ItemDateDetail detail : detailInfoList.get(i).itemDateDetail) {
                        detail.className = detailInfoList.get(i).className;

                        if (detail.className.equals(detailInfoList.get(0).className)) {
                            activity.selectedDetails.add(detail);
                        }

                        activity.allDetails.add(detail);

                    }

                    MyReportsInfo model = new MyReportsInfo();

                    // Only the first entry starts checked, matching the rows put in
                    // selectedDetails and the dropdown text set below.
                    if (i == 0) {
                        model.isChecked = true;
                    } else {
                        model.isChecked = false;
                    }

                    model.orgCode = detailInfoList.get(i).className;

                    activity.reportsList.add(model);
                }

                // Index 0 exists here because the list was non-empty, so the loop added at least
                // one model.
                activity.dropdownText.setText(activity.reportsList.get(0).orgCode);

                activity.reportsAdapter.notifyDataSetChanged();
                activity.projectListView.setAdapter(activity.reportsAdapter);
                activity.setHeight();

                activity.detailAdapter.notifyDataSetChanged();
            }

            // Also reached for a null or empty list, so the dialog is hidden even when nothing is
            // shown.
            activity.getProgressDialog().hide();
        } catch (Exception e) {
            // JSON解析异常
            e.printStackTrace();
            activity.getProgressDialog().hide();
            ToastUtil.showNetError(activity.getApplicationContext(), new ParseError(e));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getProjectInfo onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
