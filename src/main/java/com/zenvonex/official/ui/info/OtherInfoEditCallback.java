/*
 * Handles the reply to saving a contact from OtherInfoActivity. Code 0 shows an add or edit
 * success toast, returns result 3001 and finishes. Code 21104 shows a phone-number prompt, and
 * other codes show the server's error_msg. Only an empty body or a thrown exception reaches the
 * generic failure message.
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

class OtherInfoEditCallback implements ResultCallback
{
    final OtherInfoActivity activity;

    OtherInfoEditCallback(OtherInfoActivity activity)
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
                // A non-numeric code makes Integer.valueOf throw, which is caught and falls
                // through to the generic message.
                switch (Integer.valueOf(result.error_code))
                {
                    case 0:
                        // A contacts_id of -1 gets the add-success toast; any other id, for
                        // example 42, gets the edit-success toast.
                        if(activity.contactOneInfo.contacts_id == -1L) {
                            ToastUtil.show(activity,R.string.other_info_toast_add_other_info_success);
                        }else{
                            ToastUtil.show(activity,R.string.other_info_toast_edit_other_info_success);
                        }
                        activity.setResult(3001);
                        activity.finish();
                        return;

                    case 21104:
                        activity.dismissDialog("请输入正确的手机号");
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
        LogUtils.e("editContacts onSuccess >>>>>>"+e.getMessage());
        // Transport failures show the same generic message as an unreadable reply.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }
}
