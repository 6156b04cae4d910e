/*
 * Handles the server's reply to a contact-deletion request from ExaminationInfoActivity, and
 * updates that activity's list and dialog. On a success code it removes the contact at the
 * activity's selectedPosition, refreshes the adapter and shows or hides the empty-state layout.
 * Server errors show the server's message, and an empty or unparsable body shows a generic failure
 * message. selectedPosition must still point at the deleted contact when the reply arrives.
 */
package com.zenvonex.official.ui.info;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.R;
import com.zenvonex.official.account.entity.BaseUserResult;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.StringUtil;
import com.zenvonex.official.util.ToastUtil;

/**
 * 体检人删除回调函数
 */
class ContactDeleteCallback implements HttpResponseListener {


    /**
     * The activity whose list, adapter, empty layout and dialog this callback changes directly.
     */
    final ExaminationInfoActivity activity;

    ContactDeleteCallback(ExaminationInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        // An empty body skips parsing and drops to the generic failure message at the end.
        if (!StringUtil.isEmpty(response.body)) {
            try {
                BaseUserResult result = JSON.parseObject(response.body,
                        BaseUserResult.class);
                // "0" is the server's success code; any other code goes to the else branch, which
                // shows the server's own message.
                if (result != null && result.error_code.equals("0")) {
                    // Removes by index, so this relies on selectedPosition still matching the
                    // contact the delete request was sent for.
                    activity.contactList.remove(activity.selectedPosition);
                    activity.contactAdapter.notifyDataSetChanged();
                    // When the last contact is gone, the empty-state layout replaces the list.
                    if (activity.contactList.size() == 0) {
                        activity.emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.emptyLayout.setVisibility(View.GONE);
                    }
                    activity.dismissDialog();
                } else {
                    activity.dismissDialog(result.error_msg);
                }
                // Returning here keeps a parsed reply from also showing the generic failure
                // message below.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only on an empty body or a parse or handling exception.
        activity.dismissDialog(activity.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError e) {
        // Transport-level failure: the dialog is closed and a network error toast is shown
        // instead.
        activity.dismissDialog();
        ToastUtil.showNetError(activity.getApplicationContext(), e);
    }
}
