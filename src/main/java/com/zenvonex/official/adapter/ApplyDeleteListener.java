/*
 * Click handler that passes the applyNum of the record bound at creation to the adapter's
 * listener, which deletes that application.
 */
package com.zenvonex.official.adapter;

import android.view.View;

import com.zenvonex.official.entity.DiagnosisListInfo;

class ApplyDeleteListener implements View.OnClickListener {
    final DiagnosisListAdapter adapter;
    final DiagnosisListInfo info;

    ApplyDeleteListener(DiagnosisListAdapter adapter, DiagnosisListInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.deleteApply(info.applyNum);
    }
}
