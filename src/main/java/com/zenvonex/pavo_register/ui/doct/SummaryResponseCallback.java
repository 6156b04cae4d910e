/*
 * Handles the HTTP reply for a doctor summary. It parses the body into DoctorSummary on the
 * fragment and drives its loading layout. Code 1 with results binds the summary and hides the
 * layout. Code 1 without results shows the empty state. Other codes, exceptions and network
 * failures show the failed state, passing the fragment's handler.
 */
package com.zenvonex.pavo_register.ui.doct;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.zenvonex.official.http.response.HttpResponse;
import com.zenvonex.official.network.HttpResponseListener;
import com.zenvonex.official.util.LeafLogger;
import com.zenvonex.pavo_register.entity.DoctorSummary;

class SummaryResponseCallback implements HttpResponseListener {

    final DocterDetailSummaryFragment fragment;

    SummaryResponseCallback(DocterDetailSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        try {
            // Stored on the fragment because bindSummary reads it from there. If parsing throws,
            // the assignment is skipped and the previous value stays.
            fragment.summary = JSON.parseObject(response.body, DoctorSummary.class);
            if (fragment.summary != null && fragment.summary.code == 1) {
                if (fragment.summary.results != null) {
                    fragment.bindSummary();
                    fragment.loadingLayout.setVisibility(View.GONE);
                } else {
                    fragment.loadingLayout.onResultEmpty(fragment.handler);
                }
            } else {
                fragment.loadingLayout.onLoadingFailed(fragment.handler);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fragment.loadingLayout.onLoadingFailed(fragment.handler);
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        // Only logs and marks the layout failed; unlike the register list callback, no toast is
        // shown.
        LeafLogger.error("HttpManager.doStringRequest(true, ). onError:");
        fragment.loadingLayout.onLoadingFailed(fragment.handler);
    }

}
