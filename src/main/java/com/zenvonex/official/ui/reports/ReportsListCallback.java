/*
 * Loads the user's report list into ReportsPickActivity. onSuccess parses the response; code 1
 * refreshes the list and shows the compare button, 3 sends the user to login, 2 flags a reload and
 * requests a new session id, and other codes toast the server message. Parse and network failures
 * close the loading dialog, the latter with a network-error toast.
 */
package com.zenvonex.official.ui.reports;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.MyReportsResult;

/**
 * 我的报告
 */
class ReportsListCallback implements ResultCallback {

    final ReportsPickActivity act;

    ReportsListCallback(final ReportsPickActivity origin) {
        act = origin;
    }

    @Override
    public void onSuccess(NetResponse response) {

        LogUtils.d("getReportsList sucess>>>>>>" + response.text);

        try {
            MyReportsResult result = JSON.parseObject(response.text, MyReportsResult.class);
            if (result != null) {
                int status = result.code;
                String info = result.message;
                if (status == 1) {
                    // 请求成功
                    if (result.results.size() > 0) {
                        // A non-empty result replaces the whole list; an empty one keeps the
                        // previous reports on screen while the dialog still closes.
                        act.reports.clear();
                        act.reports.addAll(result.results);
                        // 新的报告对象都未选中：已有的选择作废，从头开始
                        if (!act.noSelectionYet) {
                            // Any existing selection belonged to the replaced objects, so the
                            // compare button returns to a zero count and is disabled; if nothing
                            // was selected there is nothing to reset.
                            act.noSelectionYet = true;
                            act.compareButton.setText("对比(0)");
                            act.compareButton.setEnabled(false);
                        }
                    }
                    // 关闭展示加载对话框
                    act.dismissDialog();
                    act.compareButton.setVisibility(View.VISIBLE);
                    act.adapter.notifyDataSetChanged();
                } else if (status == 3) {
                    // 登录过期
                    act.gotoLogin();
                } else if (status == 2) {
                    // sessionId失效
                    act.needReload = true;
                    // needReload is set before getSessionId; the loading dialog stays open on this
                    // path and on the login path.
                    act.getSessionId();
                } else {
                    ToastUtil.show(act.context, info);
                    // 关闭展示加载对话框
                    act.dismissDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("getReportsList exception>>>>>>" + e.getMessage());
            // 关闭展示加载对话框
            act.dismissDialog();
        }
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.d("getReportsList onHttpFailed>>>>>>" + e.getMessage());
        // 关闭展示加载对话框
        act.dismissDialog();
        // 提示网络异常
        ToastUtil.showNetError(act.getApplicationContext(), e);
    }
}
