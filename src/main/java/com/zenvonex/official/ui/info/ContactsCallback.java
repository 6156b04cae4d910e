/*
 * Handles the contacts request for OtherInfoActivity. A non-empty body that parses with error_code
 * "0" stores the contacts on the activity and goes straight on to requestPapersType, so the
 * progress dialog stays open for that next request. Every other outcome dismisses the dialog
 * without a message: an empty body, a parse error, another code or a transport failure.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.ContactOneResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

class ContactsCallback implements HttpResponseListener {
    final OtherInfoActivity activity;

    ContactsCallback(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse tokenResponse) {
        LeafLogger.e("getContacts onSuccess : " + tokenResponse.body);
        if (!StringUtil.isEmpty(tokenResponse.body)) {
            ContactOneResult result = null;
            try {
                result = JSON.parseObject(tokenResponse.body,
                        ContactOneResult.class);
            } catch (JSONException e) {
                LeafLogger.e("getContacts parse error : " + e.getMessage());
            }
            if (result != null && "0".equals(result.error_code)) {
                activity.contactOneInfo = result.contacts;
                activity.requestPapersType();
                return;
            }
        }
        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("getContacts onSuccess : ");
        activity.dismissDialog();
    }
}
