/*
 * Loads the patient contact list into ReserveConfirmActivity.contactInfos and then lets the
 * activity choose a default contact. The list is replaced only when a non-empty body parses to a
 * ContactListResult whose error_code is "0". Any other outcome leaves the list untouched. Every
 * path, success or failure, ends by dismissing the activity's dialog.
 */
package com.zenvonex.pavo_register.ui.reserve;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.entity.ContactInfo;
import com.zenvonex.official.entity.ContactListResult;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.official.util.StringUtil;

class PatientInfoListCallback implements HttpResponseListener {

    final ReserveConfirmActivity activity;

    PatientInfoListCallback(ReserveConfirmActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(HttpResponse response) {
        LeafLogger.error("getPatientInfoList onSuccess >>>>> " + response.body);
        if (!StringUtil.isEmpty(response.body)) {
            try {
                ContactListResult result = JSON.parseObject(response.body, ContactListResult.class);
                if (result != null) {
                    if (result.error_code.equals("0")) {
                        // Clearing first means a repeated load replaces the list instead of adding
                        // to it. A null resultContactses leaves the list empty.
                        activity.contactInfos.clear();
                        if (result.resultContactses != null) {
                            for (ContactInfo contactInfo : result.resultContactses) {
                                activity.contactInfos.add(contactInfo);
                            }
                        }

                        // Runs even when the list came back empty.
                        activity.selectDefaultContact();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.dismissDialog();
    }

    @Override public void onFailed(VolleyError error) {
        LeafLogger.error("getPatientInfoList onFailed >>>>> " + error.getMessage());
        activity.dismissDialog();
    }
}
