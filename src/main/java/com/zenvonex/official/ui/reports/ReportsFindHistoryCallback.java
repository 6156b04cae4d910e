/*
 * Handles the server reply to the history reports list request of ReportsFindActivity. An empty
 * body or a null parse result gives the operate-failed message, code 1 hands the whole
 * ReportsFindResult to showResult, codes 2 and 3 go to the session and login flows, and other
 * codes show the server message. Parse exceptions end in the operate-failed message, Volley
 * failures in a network error toast.
 */
package com.zenvonex.official.ui.reports;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsFindResult;

/**
 * 查询历史报告列表回调处理类
 */
class ReportsFindHistoryCallback implements ResultCallback {
    /**
     * Host activity; every branch reports back through its dialog, session, login or showResult
     * methods.
     */
    final ReportsFindActivity activity;

    ReportsFindHistoryCallback(ReportsFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getHistoryReportsList onSuccess >>>>> " + response.text);

        if (StringUtils.isEmpty(response.text)) {
            // 返回结果为空
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
            return;
        }

        try {
            ReportsFindResult result = JSON.parseObject(
                    response.text, ReportsFindResult.class);

            if (result == null) {
                // 返回结果为空
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
                return;
            }

            switch (result.code) {
                case 1:
                    // 获取结果成功
                    activity.showResult(result);
                    break;
                case 2:
                    // session过期, 重新获取session
                    activity.getSessionId();
                    break;
                case 3:
                    // 没有登录, 跳回登录界面
                    activity.gotoLogin();
                    break;
                default:
                    // 其它错误
                    activity.dismissDialog(result.message);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // JSON解析异常
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getHistoryReportsList onFailed >>>>> " + error.toString());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
