/*
 * Handles the server reply to a query-and-bind request for one ReportQueryBean: it hides the
 * activity's dialog, parses the body as a ReportQueryResult and acts on its code. On code 1 the
 * bound bean leaves the activity's queryResults list, and the activity either redraws the list or,
 * once it is empty, sends a refresh broadcast and opens HomeActivity. Codes 2 and 3 hand off to
 * the activity's session and login flows, and any other code shows the server message. Parse
 * errors and Volley failures both end in a network error toast.
 */
package com.zenvonex.official.ui.reports;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.ReportQueryBean;
import com.zenvonex.official.entity.ReportQueryResult;
import com.zenvonex.official.ui.home.HomeActivity;

class ReportQueryCallback implements ResultCallback {
    final ReportQueryResultAcitivity activity;
    final ReportQueryBean queryBean;


    ReportQueryCallback(ReportQueryResultAcitivity activity, ReportQueryBean queryBean) {
        this.activity = activity;
        this.queryBean = queryBean;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("bindReport onSuccess >>>>> " + response.text);
        // Dismissed before parsing, so every branch below runs with the dialog already hidden.
        activity.dismissDialog();

        try{

            ReportQueryResult result = JSON.parseObject(
                    response.text, ReportQueryResult.class);

            switch (result.code) {
                case 1:
                    // 绑定成功
                    ToastUtil.show(activity.context, result.message);

                    // 更新ui
                    if (activity.queryResults.contains(queryBean)) {
                        // Removal relies on ReportQueryBean equality; with one result left,
                        // binding it gives size 0 and takes the broadcast path below instead of
                        // the adapter refresh.
                        activity.queryResults.remove(queryBean);
                    }
                    if (activity.queryResults.size() > 0) {
                        activity.resultAdapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent("com.zenvonex.official.myreport.list");
                        // The broadcast carries report_refresh_type 1 so receivers of this action
                        // can tell this refresh apart.
                        intent.putExtra("report_refresh_type", 1);
                        activity.sendBroadcast(intent);
                        activity.openActivity(HomeActivity.class);
                    }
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
                    ToastUtil.show(activity.context, result.message);
                    break;
            }

        }catch(Exception e){

            e.printStackTrace();
            activity.dismissDialog();
            // A null parse result also lands here, because reading result.code on it throws
            // NullPointerException.
            ToastUtil.showNetError(activity.context, new ParseError(e));
        }

        
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("bindReport onHttpFailed>>>>>>" + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.context, error);
    }

}
