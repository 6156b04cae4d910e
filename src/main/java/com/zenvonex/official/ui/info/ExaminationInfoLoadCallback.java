/*
 * Fills ExaminationInfoActivity's contact list from the server reply and then starts the ID-type
 * load. The includeSelf flag, fixed at construction, decides whether the contact whose relation
 * matches the examination_info_type_benren string may be listed. When the filtered list is empty,
 * the empty view is shown and the dialog closed; otherwise the dialog stays open for
 * getPapersTypes. Empty bodies, nonzero codes and exceptions end in the generic failure message.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.basic.util.ToastUtil;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.ContactListResult;

class ExaminationInfoLoadCallback implements ResultCallback
{
    final ExaminationInfoActivity activity;
    final boolean includeSelf;

    ExaminationInfoLoadCallback(ExaminationInfoActivity activity, boolean includeSelf)
    {
        this.activity = activity;
        this.includeSelf = includeSelf;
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
                    // The list is cleared first so a reload replaces its entries rather than
                    // appending to them.
                    activity.contactList.clear();
                    for(ContactInfo contact : result.resultContactses)
                    {
                        // With includeSelf false, that contact is skipped before the next check,
                        // so selectedContact is not set from it.
                        if(!includeSelf && !StringUtils.isEmpty(contact.relation) && contact.relation.equals(activity.getString(R.string.examination_info_type_benren))){
                            continue;
                        }
                        // Otherwise it becomes selectedContact, but it is listed only if name,
                        // mobile and id_number are all non-empty; for example, a matching contact
                        // with no mobile is selected yet not shown.
                        if(!StringUtils.isEmpty(contact.relation) && contact.relation.equals(activity.getString(R.string.examination_info_type_benren))){
                            activity.selectedContact = contact;
                            if(StringUtils.isEmpty(contact.name) || StringUtils.isEmpty(contact.mobile) || StringUtils.isEmpty(contact.id_number)){
                                continue;
                            }
                        }
                        activity.contactList.add(contact);
                    }
                    // A fromType of 5 calls setFemalDisable(true) on the adapter before the
                    // refresh.
                    if (activity.fromType == 5)
                    {
                        activity.contactAdapter.setFemalDisable(true);
                    }
                    activity.contactAdapter.notifyDataSetChanged();
                    if (activity.contactList.size() == 0)
                    {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                        activity.dismissDialog();
                    }
                    else
                    {
                        activity.getPapersTypes();
                        activity.emptyLayout.setVisibility(View.GONE);
                    }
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
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
