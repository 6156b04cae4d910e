/*
 * Handles the reply to the fragment's survey page request, where the toConfirm flag set by the
 * caller decides what a good reply does. With false, the first result becomes fragment.surveyIndex
 * and its page is drawn; with true, the order confirm activity opens instead. Code 2 asks for a
 * session id, code 3 goes to login, and other codes or unreadable bodies show a toast. The
 * fragment's isLoading flag and progress dialog are updated here on the outcomes noted below.
 */
package com.zenvonex.official.ui.appointment.individuation;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.basic.http.RequestCallback;
import com.zenvonex.basic.http.response.ResponseResult;
import com.zenvonex.basic.util.LogUtil;
import com.zenvonex.basic.util.NetErrorUtil;
import com.zenvonex.basic.util.StringUtils;
import com.zenvonex.official.R;
import com.zenvonex.official.entity.IndividalSurveyIndexResult;

class IndividalOtherPageInfoCallback implements RequestCallback {
    /**
     * When true, a good reply opens the confirm screen instead of showing the next survey page.
     */
    final boolean toConfirm;
    final IndividalExamineFragment fragment;

    IndividalOtherPageInfoCallback(IndividalExamineFragment individalexaminefragment, boolean flag) {
        fragment = individalexaminefragment;
        toConfirm = flag;
    }

    @Override
    public void onSuccess(ResponseResult response) {
        LogUtil.e((new StringBuilder()).append("getOtherPageInfo onSuccess >>>>> ").append(response.content).toString());
        // Returning on a detached fragment keeps the dialog and view calls below from running
        // after the screen is gone.
        if (fragment.getActivity() == null || !fragment.isAdded()) {
            return;
        }
        if (!StringUtils.isEmpty(response.content)) {
            try {
                IndividalSurveyIndexResult individalsurveyindexresult = JSON.parseObject(response.content, IndividalSurveyIndexResult.class);
                if (individalsurveyindexresult != null) {
                    switch (individalsurveyindexresult.code) {
                    case 1:
                        // isLoading is reset here, on an error code and on an unreadable reply.
                        fragment.isLoading = false;
                        fragment.getProgressDialog().dismiss();
                        // A null or empty results list still clears isLoading and the progress
                        // dialog, but then shows nothing.
                        if (individalsurveyindexresult.results != null && individalsurveyindexresult.results.size() > 0)
                            if (!toConfirm) {
                                fragment.surveyIndex = individalsurveyindexresult.results.get(0);
                                // The step view is set from currentPage before the page is drawn.
                                // Both steps are skipped if stepView is null or the fragment is no
                                // longer attached.
                                if (fragment.stepView != null && fragment.isAdded()) {
                                    fragment.stepView.setStep(fragment.surveyIndex.currentPage);
                                    fragment.showSurveyPage(fragment.surveyIndex);
                                }
                            } else {
                                fragment.startActivity(new Intent(fragment.getActivity(), IndividalOrderConfirmActivity.class));
                            }
                        return;

                    case 2:
                        // Codes 2 and 3 leave isLoading and the progress dialog unchanged, as does
                        // a null parse result at the return below.
                        fragment.getSessionId();
                        return;

                    case 3:
                        fragment.gotoLogin();
                        return;

                    default:
                        fragment.isLoading = false;
                        fragment.showToast(individalsurveyindexresult.message);
                        return;
                    }
                }
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        fragment.isLoading = false;
        fragment.showToast(fragment.getString(R.string.msg_operate_failed));
    }

    @Override
    public void onFailed(VolleyError volleyerror) {
        LogUtil.e((new StringBuilder()).append("getOtherPageInfo onFailed >>>>> ").append(volleyerror.getLocalizedMessage()).toString());
        // This path closes the dialog but does not clear isLoading.
        fragment.dismissDialog();
        NetErrorUtil.showNetError(fragment.getContext(), volleyerror);
    }
}
