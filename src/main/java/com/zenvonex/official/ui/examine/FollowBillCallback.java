/*
 * Handles the response of the follow-bill request for ExamineActivity. The JSON body is parsed
 * into MedGuideBillResult and, by result code, the first bill is shown, the session is renewed,
 * the user is sent to login, or the server message is shown. A bill list with no results or no
 * check items ends the activity with a toast.
 */
package com.zenvonex.official.ui.examine;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.MedGuideBillResult;

class FollowBillCallback implements ResultCallback {

    final ExamineActivity activity;

    FollowBillCallback(ExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        // An empty body skips all handling, including dismissing the dialog.
        if (!StringUtils.isEmpty(response.text)) {
            LogUtils.e("getFollowBill onSuccess >>>>> " + response.text);
            try {
                MedGuideBillResult result = JSON.parseObject(response.text, MedGuideBillResult.class);
                if (result != null) {
                    switch (result.code) {
                        case 1:
                            // Only the first result is used; the break sits inside the nested if,
                            // so the toast and finish below run whenever the results or their
                            // check items are empty.
                            if (!result.results.isEmpty()) {
                                if (!result.results.get(0).checkItemList.isEmpty()) {
                                    activity.showBill(result.results.get(0));
                                    break;
                                }
                            }
                            ToastUtil.show(activity.getApplicationContext(), "未获取到导检单数据！");
                            activity.dismissDialog();
                            activity.finish();
                            break;
                        case 2:
                            activity.getSessionId();
                            break;
                        case 3:
                            activity.gotoLogin();
                            break;
                        default:
                            activity.dismissDialog(result.message);
                            break;
                    }
                    // Returns once any code is handled; the generic failure message below is
                    // reached only when parsing throws or yields null.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // Failures dismiss the dialog and show a network error toast built from the Volley error.
        LogUtils.e("getFollowBill onFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
