/*
 * Loads ID types for ExaminationInfoActivity after the contact list, hands them to the contact
 * adapter and closes the progress dialog. An empty body, a nonzero code or a JSON parse error ends
 * in the generic failure message.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.PapersType;
import com.zenvonex.official.entity.PapersTypeResult;

class ExaminationPapersTypeCallback implements ResultCallback
{
    final ExaminationInfoActivity activity;

    ExaminationPapersTypeCallback(ExaminationInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response)
    {
        LogUtils.e("getPapersType onSuccess : " + response.text);
        if (!StringUtils.isEmpty(response.text))
        {
            try
            {
                PapersTypeResult papersTypesResult = JSON.parseObject(response.text,
                        PapersTypeResult.class);
                if (null != papersTypesResult && papersTypesResult.error_code.equals("0"))
                {
                    // Entries are appended to the existing papersTypes list without clearing it,
                    // and then the same list is passed to the adapter.
                    for (PapersType biller : papersTypesResult.idType)
                    {
                        activity.papersTypes.add(biller);
                    }
                    activity.contactAdapter.setPapersTypes(activity.papersTypes);
                    activity.dismissDialog();
                    return;
                }
            }
            catch (JSONException e)
            {
                // Only JSONException is caught here, so only that exception falls through to the
                // generic message below.
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e)
    {
        LogUtils.d("getPapersType onHttpFailed>>>>>>" + e.getMessage());
        // Transport errors close the dialog without a message and show a network-error toast
        // instead of the generic message.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
