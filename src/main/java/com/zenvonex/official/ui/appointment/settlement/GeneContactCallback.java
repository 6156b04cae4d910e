/*
 * Handles the contact list reply for the gene settlement page. It stores the first contact whose
 * relation equals the examination_info_type_benren string on the activity and fills the name and
 * phone fields from it. Whatever the outcome, it then calls showProductInfo, so the product and
 * price views are drawn after this request ends.
 */
package com.zenvonex.official.ui.appointment.settlement;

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

class GeneContactCallback implements ResultCallback {
    final GeneProductSettlementActivity activity;

    GeneContactCallback(GeneProductSettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetResponse response) {
        LogUtils.e("getPatientInfoList onSuccess >>>>> " + response.text);
        if (!StringUtils.isEmpty(response.text)) {
            ContactListResult tmpResult = null;
            try {
                tmpResult = JSON.parseObject(response.text, ContactListResult.class);
                // Only error_code "0" counts as success; any other code leaves the form fields as
                // they were.
                if (tmpResult != null && tmpResult.error_code.equals("0")) {
                    for(ContactInfo tmpInfo : tmpResult.resultContactses) {
                        if(tmpInfo.relation.equals(activity.getString(R.string.examination_info_type_benren)))
                        {
                            // contactInfo is set before applyContact is handed it; break keeps
                            // only the first match.
                            activity.contactInfo = tmpInfo;
                            activity.applyContact(activity.contactInfo);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a matching contact was found, and also after an empty body or an
        // exception such as a null error_code or relation, as onFailed does.
        activity.showProductInfo();
    }

    @Override
    public void onFailed(VolleyError error) {
        LogUtils.e("getPatientInfoList onFailed >>>>> " + error.getMessage());
        // dismissDialog runs before showProductInfo, which may show the dialog again for the card
        // and coupon request.
        activity.dismissDialog();
        activity.showProductInfo();
        ToastUtil.showNetError(activity.getApplicationContext(), error);
    }
}
