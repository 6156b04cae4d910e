/*
 * Fills the confirm screen's contact list from the contact-list response and then picks a default
 * contact. The progress dialog is dismissed on every path: an empty body, a parse exception, a
 * non-zero error code, success or request failure.
 */
package com.zenvonex.pavo_register.ui.reserve;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.ResultCallback;
import com.zenvonex.basic.net.response.NetResponse;
import com.zenvonex.basic.util.LogUtils;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.ContactListResult;

class PatientListCallback implements ResultCallback {
    final ReserveConfirmActivity activity;

    PatientListCallback(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPatientInfoList onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            try {
                ContactListResult result = JSON.parseObject(response.text, ContactListResult.class);
                // Only an error_code of "0" replaces the list; any other code leaves the previous
                // contacts untouched.
                if (result != null && result.error_code.equals("0")) {
                    //设置就诊人数据
                    activity.contactInfos.clear();
                    // The list is cleared before this null check, so a success with no contacts
                    // leaves it empty and selectDefaultContact finds nothing.
                    if (result.resultContactses != null) {
                        for (ContactInfo info : result.resultContactses) {
                            activity.contactInfos.add(info);
                        }
                    }

                    activity.selectDefaultContact();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        activity.dismissDialog();
    }

    @Override
    public void onFailed(VolleyError e) {
        LogUtils.e("getPatientInfoList onFailed >>>>> " + e.getMessage());
        activity.dismissDialog();
    }
}
