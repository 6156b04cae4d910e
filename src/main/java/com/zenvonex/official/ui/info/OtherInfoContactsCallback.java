/*
 * Loads the single contact shown by OtherInfoActivity and, on code "0", stores it in
 * contactOneInfo and continues with requestPapersType. Any other outcome only closes the dialog,
 * with no message.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.ContactOneResult;

class OtherInfoContactsCallback implements ResultCallback
{
    final OtherInfoActivity activity;

    OtherInfoContactsCallback(OtherInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response)
    {
        LogUtils.e("getContacts onSuccess : " + response.text);
        if(!StringUtils.isEmpty(response.text)){
            ContactOneResult contactsResult = null;
            try {
                // A parse error is logged and leaves contactsResult null, which the check below
                // sends to dismissDialog.
                contactsResult = JSON.parseObject(response.text,ContactOneResult.class);
            } catch (Exception e) {
                LogUtils.e("getContacts parse error : " + e.getMessage());
            }
            // Comparing with "0".equals keeps a null error_code from throwing.
            if(null != contactsResult && "0".equals(contactsResult.error_code)) {
                activity.contactOneInfo = contactsResult.contacts;
                activity.requestPapersType();
                // The dialog is left open on success, and requestPapersType continues the load.
                return;
            }
        }
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError e)
    {
        LogUtils.e("getContacts onSuccess : ");
        activity.dismissDialog();
    }
}
