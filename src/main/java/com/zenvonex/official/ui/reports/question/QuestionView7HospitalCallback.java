/*
 * Handles the hospital list response for QuestionView7Fragment. A failure dismisses the progress
 * dialog and shows a network error toast. A non-empty body is parsed into OdbHospitalListResult.
 * Code 1 with hospitals refills hospitalList and opens the select dialog in hospital mode, and
 * code 1 with an empty list shows a hospital-list-empty message. Any other code shows the server's
 * own message.
 */
package com.zenvonex.official.ui.reports.question;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.OdbHospitalListResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class QuestionView7HospitalCallback
    implements HttpResponseListener
{
    final QuestionView7Fragment host;

    QuestionView7HospitalCallback(QuestionView7Fragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onFailed(VolleyError error)
    {
        LeafLogger.error((new StringBuilder()).append("getHospitalList onFailed >>>>> ").append(error.toString()).toString());
        host.dismissProgressDialog();
        ToastUtil.showNetError(host.getContext(), error);
    }

    @Override
    public void onSuccess(HttpResponse response)
    {
        LeafLogger.error((new StringBuilder()).append("getHospitalList onSuccess >>>>> ").append(response.body).toString());
        if(!StringUtil.isEmpty(response.body))
        {
            try
            {
                OdbHospitalListResult result = JSON.parseObject(response.body, OdbHospitalListResult.class);
                if(result != null)
                {
                    // Code 0 and any unlisted code share the message branch, e.g. a code 5
                    // response displays whatever message text the server sent.
                    switch(result.code)
                    {
                    case 0:
                    default:
                        host.showMessage(result.message);
                        return;

                    case 1:
                        if(result.results != null)
                        {
                            if(result.results.size() > 0)
                            {
                                // Clearing before addAll leaves only this response's hospitals in
                                // the list the select dialog reads.
                                host.hospitalList.clear();
                                host.hospitalList.addAll(result.results);
                                host.showSelectDialog(QuestionView7Fragment.ID_TYPE_HOSPITAL);
                                return;
                            } else
                            {
                                host.showMessage(host.getString(R.string.reports_question_hospital_list_empty));
                                return;
                            }
                        }
                        // A code 1 response with null results breaks out of the switch instead of
                        // returning, so it falls through to the generic failure message.
                        break;
                    }
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        // Reached for an empty body, a null parse result, code 1 with null results, or any
        // exception thrown while parsing or updating the fragment.
        host.showMessage(host.getString(R.string.msg_operate_failed));
    }
}
