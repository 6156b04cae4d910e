/*
 * Loads the contact being edited for ContactInfoEditActivity and, on success, continues by loading
 * the ID types. Only the first entry of the returned list is kept. An empty body, a nonzero code
 * or any exception ends in the generic failure message.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ContactListResult;

class ContactInfoLoadCallback implements ResultCallback
{
    final ContactInfoEditActivity activity;

    ContactInfoLoadCallback(ContactInfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response)
    {
        LogUtils.e("getPatientInfoList onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text))
        {
            try
            {
                ContactListResult result = JSON.parseObject(response.text,
                        ContactListResult.class);
                if (result != null && result.error_code.equals("0"))
                {
                    // With an empty list, get(0) throws, and the catch turns that into the generic
                    // failure path.
                    activity.contactInfo = result.resultContactses.get(0);
                    activity.loadIdTypes();
                    // The progress dialog is left open here, so closing it falls to the ID-type
                    // load that follows.
                    return;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e)
    {
        LogUtils.e("getPatientInfoList onFailed >>>>> " + e.getMessage());
        // Transport errors close the dialog without a message and show a network-error toast
        // instead.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
