/*
 * Handles the answer to the hospital satisfaction submission by parsing it as BaseAppResult. Code
 * 1 thanks the user, sets result code 3001 and closes the activity; code 2 renews the session,
 * code 3 goes to login, and other codes show the server message. Network failures dismiss the
 * dialog and show an error toast.
 */
package com.zenvonex.official.ui.examine;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.entity.BaseAppResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class HospitalSatisfactionCallback implements ResultCallback {

    final ExamineActivity activity;

    HospitalSatisfactionCallback(ExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        // An empty body skips all handling, including dismissing the dialog.
        if (!StringUtils.isEmpty(response.text)) {
            LogUtils.e("hospitalSatisfactionDegree onSuccess >>>>> " + response.text);
            try {
                BaseAppResult result = JSON.parseObject(response.text, BaseAppResult.class);
                // Logs the parsed object serialised again, showing which fields were read.
                LogUtils.e("hospitalSatisfactionDegree : " + JSON.toJSONString(result));
                switch (result.code) {
                    case 1:
                        activity.dismissDialog("感谢您的反馈");
                        // 3001 is handed back to whichever activity started this one for a result.
                        activity.setResult(3001);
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
            } catch (Exception e) {
                // Any exception while parsing or handling, such as a null result reaching
                // result.code, shows the generic failure text.
                e.printStackTrace();
                activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
            }
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }

}
