/*
 * Lets CardPhysicalComboDetailActivity receive branch item clicks from a BranchDialog, keeping the
 * activity reference passed at construction for use in the click handler.
 */
package com.zenvonex.official.ui.appointment.combodetail;

import android.view.View;

import com.zenvonex.official.view.BranchDialog;

class CardPhysicalBranchClickListener implements BranchDialog.BranchItemClickListener {

    final CardPhysicalComboDetailActivity activity;

    CardPhysicalBranchClickListener(CardPhysicalComboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnBranchItemClick(BranchDialog dialog, View selectView) {
    }
}
