/*
 * Handles the reply to the history-count request of MyReportsFragment and shows the count in
 * findNumView. The reply code picks the path: 1 shows the first number in results, 2 marks the
 * summary for reload and asks for a new session id, 3 sends the user to login, and any other code
 * shows the server message. Parse errors are only logged and leave the view unchanged.
 */
package com.zenvonex.official.ui.home;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.entity.HistoryReportsResult;

class HistoryNumCallback implements ResultCallback {
    final MyReportsFragment fragment;

    HistoryNumCallback(MyReportsFragment myReportsFragment) {
        fragment = myReportsFragment;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getHistoryNum sucess>>>>>>" + response.text);
        try {
            HistoryReportsResult result = JSON.parseObject(response.text, HistoryReportsResult.class);
            if (result != null) {
                switch (result.code) {
                    case 2:
                        // The flag records that the summary must be loaded again, and it is set
                        // before getSessionId runs.
                        fragment.needReloadSummary = true;
                        fragment.getSessionId();
                        break;
                    case 1:
                        // Only the first entry is read, and an empty list leaves findNumView as it
                        // was. Example: results [5] shows "5" and makes the view visible, while
                        // results [0] hides it.
                        if (result.results.size() > 0) {
                            int historyNum = result.results.get(0);
                            if (historyNum > 0) {
                                fragment.findNumView.setText("" + historyNum);
                                fragment.findNumView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.findNumView.setVisibility(View.GONE);
                            }
                        }
                        break;

                    case 3:
                        //need to login again
                        fragment.gotoLogin();
                        break;
                    default:
                        ToastUtil.show(fragment.context, result.message);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getHistoryNum onHttpFailed>>>>>>" + error.getMessage());
        // The progress dialog is dismissed here even though the success path never touches it.
        fragment.getProgressDialog().dismiss();
        ToastUtil.showNetError(fragment.context.getApplicationContext(), error);
    }
}
