/*
 * Handles the response to the help question detail request. A body that parses with code 1 passes
 * its first result to activity.showDetail and returns early. An empty body, another code or a
 * parse exception falls through to dismissDialog with a generic failure message. A network error
 * dismisses the dialog and shows a network error toast.
 */
package com.zenvonex.official.ui.help;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.HelpDetail;

class HelpDetailCallback implements ResultCallback{
    private final HelpQuestionDetailActivity activity;
    
    HelpDetailCallback(HelpQuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.d("getHelpQuestionDetail onHttpSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {               
                HelpDetail detail = JSON.parseObject(response.text, HelpDetail.class);
                switch (detail.code) {
                    case 1:
                        // Any exception while reading the first result is caught below and ends in
                        // the failure message.
                        activity.showDetail(detail.results.get(0));
                        return;
                    default:
                        // Non-1 codes dismiss here and again after the switch, the second time
                        // with the failure text.
                        activity.dismissDialog();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.d("getHelpQuestionDetail onHttpFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }        
}
