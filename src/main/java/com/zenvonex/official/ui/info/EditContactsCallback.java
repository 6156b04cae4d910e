/*
 * Handles the reply to saving a contact in OtherInfoActivity. Code 0 shows an added or edited
 * toast, sets result 3001 and closes the activity. Code 21104 and any other code dismiss the
 * dialog with a message. An empty body or a failed parse falls through to the generic failure
 * message at the end.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.entity.BaseUserResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

class EditContactsCallback implements HttpResponseListener {
    final OtherInfoActivity activity;

    EditContactsCallback(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse tokenResponse) {
        LeafLogger.e("editContacts onSuccess >>>>> "
                + tokenResponse.body);
        if (!StringUtil.isEmpty(tokenResponse.body)) {
            try {
                BaseUserResult result = JSON.parseObject(tokenResponse.body, BaseUserResult.class);
                // Integer.valueOf throws NumberFormatException on a null or non-numeric code; the
                // catch swallows it, and the generic message at the end is shown.
                switch (Integer.valueOf(result.error_code)) {
                    case 0:
                        // A contacts_id of -1 marks a contact that did not exist before, so the
                        // add toast is shown rather than the edit one.
                        if (activity.contactInfo.contacts_id == -1L) {
                            ToastUtil.show(activity,
                                    R.string.other_info_toast_add_other_info_success);
                        } else {
                            ToastUtil.show(activity,
                                    R.string.other_info_toast_edit_other_info_success);
                        }
                        activity.setResult(3001);
                        activity.finish();
                        return;
                    // This code gets a fixed message asking for a valid phone number instead of
                    // the server's text.
                    case 21104://特殊处理
                        activity.dismissDialog("请输入正确的手机号");
                        return;
                    default:
                        activity.dismissDialog(result.error_msg);
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError error) {
        LeafLogger.e("editContacts onSuccess >>>>>>" + error.getMessage());
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }
}
