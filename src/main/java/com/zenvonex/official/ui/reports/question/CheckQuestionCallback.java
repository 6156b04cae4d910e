/*
 * Receives the server's answer to a question check request and steers ReportsQuestionCheckActivity
 * from it. A network failure logs the error, dismisses the dialog and shows a network error toast.
 * A non-empty body is parsed with fastjson into ReportsCheckQuestionResult and dispatched on its
 * code to the activity's handler for that case. Every switch branch returns, so only an empty body
 * or a thrown exception reaches the generic failure message at the end.
 */
package com.zenvonex.official.ui.reports.question;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ReportsCheckQuestionResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class CheckQuestionCallback
    implements HttpResponseListener
{
    final ReportsQuestionCheckActivity host;

    CheckQuestionCallback(ReportsQuestionCheckActivity activity)
    {
        host = activity;
    }

    @Override
    public void onFailed(VolleyError error)
    {
        LeafLogger.error((new StringBuilder()).append("checkQuestion onFailed >>>>> ").append(error.getLocalizedMessage()).toString());
        host.dismissDialog();
        ToastUtil.showNetError(host.getApplicationContext(), error);
    }

    @Override
    public void onSuccess(HttpResponse response)
    {
        LeafLogger.error((new StringBuilder()).append("checkQuestion onSuccess >>>>> ").append(response.body).toString());
        if(!StringUtil.isEmpty(response.body))
        {
            try
            {
                ReportsCheckQuestionResult result = JSON.parseObject(response.body, ReportsCheckQuestionResult.class);
                // Case order does not affect dispatch: code 1 goes to handleCheckResult, 2 to
                // getSessionId, 3 to gotoLogin, and 4 or any unlisted code, e.g. 7, shows the
                // server's message.
                switch(result.code)
                {
                case 2:
                    host.getSessionId();
                    return;

                case 3:
                    host.gotoLogin();
                    return;

                case 4:
                default:
                    host.dismissDialog(result.message);
                    return;

                case 1:
                    host.handleCheckResult(result);
                    return;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        // Also reached when parseObject returns null, because reading result.code then throws a
        // NullPointerException that the catch swallows.
        host.dismissDialog(host.getString(R.string.msg_operate_failed));
    }
}
