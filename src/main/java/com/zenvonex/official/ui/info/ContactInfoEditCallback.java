/*
 * Handles the reply to saving a contact from ContactInfoEditActivity. Code 0 shows an add or edit
 * success toast depending on operateType, returns result 3001 and closes the screen. Other codes
 * dismiss the dialog with a specific or server-supplied message. Each switch branch returns, so
 * only an empty body or a thrown exception reaches the generic failure message.
 */
package com.zenvonex.official.ui.info;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.account.entity.BaseUserResult;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;

class ContactInfoEditCallback implements ResultCallback
{
    final ContactInfoEditActivity activity;

    ContactInfoEditCallback(ContactInfoEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response)
    {
        LogUtils.e("editContacts onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text))
        {
            try
            {
                BaseUserResult result = JSON.parseObject(response.text,
                        BaseUserResult.class);
                // error_code is parsed as an integer, so a non-numeric or null code throws, is
                // caught below and ends in the generic failure message.
                switch (Integer.valueOf(result.error_code))
                {
                    case 0:
                        
                        // An operateType of 1 or 2 gets the add-success toast; any other value,
                        // such as 3 or 4, gets the edit-success toast.
                        if (activity.operateType == 2
                                || activity.operateType == 1)
                        {
                            ToastUtil.show(activity.getApplicationContext(),R.string.other_info_toast_add_other_info_success);
                        }
                        else
                        {
                            ToastUtil.show(activity.getApplicationContext(),R.string.other_info_toast_edit_other_info_success);
                        }
                        activity.setResult(3001);
                        activity.finish();
                        return;

                    // Codes 21104 and 10022 map to local strings instead of the server's
                    // error_msg.
                    case 21104:
                        activity.dismissDialog(activity.getString(R.string.login_autocode_input_right_phone));
                        return;
                        
                    case 10022:
                        activity.dismissDialog(activity.getString(R.string.examination_info_other_too_much_tip));
                        return;

                    default:
                        activity.dismissDialog(result.error_msg);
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
        // Transport failures share the generic failure message with unparseable replies; no
        // network-error toast is shown here.
        LogUtils.e("editContacts onSuccess >>>>>>"+e.getMessage());
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }
}
